// Stand-in for the Google Mobile Ads RewardedAd: shown as a plain full-screen dialog.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static final String FORMAT = "Rewarded ad";
    private final ResponseInfo mResponseInfo = new ResponseInfo();
    private FullScreenContentCallback mCallback;
    private OnPaidEventListener mPaidListener;
    private boolean mShown;

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        // The request is ignored here, unlike the SDK, which sends it with the fetch.
        LoadAdError error = AdService.loadError(context, FORMAT, adUnitId);
        AdService.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new RewardedAd());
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

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (mShown) {
            AdService.showFailed(FORMAT, mCallback);
            return;
        }
        mShown = true;
        // The reward item here has no type or amount, unlike the SDK's RewardItem.
        AdService.show(activity, FORMAT, mCallback, mPaidListener,
                () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
