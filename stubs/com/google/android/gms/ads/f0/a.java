// Stand-in for the Google Mobile Ads InterstitialAd: shown as a plain full-screen dialog.
package com.google.android.gms.ads.f0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.r;

public class a {
    private static final String FORMAT = "Interstitial ad";
    private final ResponseInfo mResponseInfo = new ResponseInfo();
    private FullScreenContentCallback mCallback;
    private r mPaidListener;
    private boolean mShown;

    private a() {}

    /** load */
    public static void b(Context context, String adUnitId, g_2 request, b callback) {
        n error = AdService.loadError(context, FORMAT, adUnitId);
        AdService.post(() -> {
            if (error != null) callback.a(error);
            else callback.b(new a());
        });
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    /** setFullScreenContentCallback */
    public void c(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** setOnPaidEventListener */
    public void e(r listener) {
        mPaidListener = listener;
    }

    /** show */
    public void f(Activity activity) {
        if (mShown) {
            AdService.showFailed(FORMAT, mCallback);
            return;
        }
        mShown = true;
        AdService.show(activity, FORMAT, mCallback, mPaidListener, null);
    }
}
