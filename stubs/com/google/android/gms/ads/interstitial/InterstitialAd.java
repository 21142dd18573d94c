// Stand-in for the Google Mobile Ads InterstitialAd: shown as a plain full-screen dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private static final String FORMAT = "Interstitial ad";
    /**
     * Every ad here reports the same fixed response info.
     */
    private final ResponseInfo mResponseInfo = new ResponseInfo();
    private FullScreenContentCallback mCallback;
    private OnPaidEventListener mPaidListener;
    private boolean mShown;

    private InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        // The request is ignored here, unlike the SDK, which sends it with the fetch.
        LoadAdError error = AdService.loadError(context, FORMAT, adUnitId);
        AdService.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new InterstitialAd());
        });
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidListener = listener;
    }

    public void show(Activity activity) {
        if (mShown) {
            AdService.showFailed(FORMAT, mCallback);
            return;
        }
        mShown = true;
        AdService.show(activity, FORMAT, mCallback, mPaidListener, null);
    }
}
