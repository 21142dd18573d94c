// Stand-in for the Google Mobile Ads RewardedAd: shown as a plain full-screen dialog.
package com.google.android.gms.ads.j0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.r;
import com.google.android.gms.ads.s;

public class c_2 {
    private static final String FORMAT = "Rewarded ad";
    private final ResponseInfo mResponseInfo = new ResponseInfo();
    private FullScreenContentCallback mCallback;
    private r mPaidListener;
    private boolean mShown;

    private c_2() {}

    /** load */
    public static void b(Context context, String adUnitId, g_2 request, d_2 callback) {
        n error = AdService.loadError(context, FORMAT, adUnitId);
        AdService.post(() -> {
            if (error != null) callback.a(error);
            else callback.b(new c_2());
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
    public void d(r listener) {
        mPaidListener = listener;
    }

    /** show */
    public void e(Activity activity, s listener) {
        if (mShown) {
            AdService.showFailed(FORMAT, mCallback);
            return;
        }
        mShown = true;
        AdService.show(activity, FORMAT, mCallback, mPaidListener, () -> listener.c(new b()));
    }
}
