package org.cocos2dx.cpp.reward;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * One Admob rewarded slot. RewardedAdsLibrary keeps up to two of these, each with its own unit id
 * and its own state flags.
 */
public class AdmobRewardedLibrary implements IRewardedVideo {
    public static String Tag = "reward_ads_admob";
    public static String Tag2 = "reward_ads_admob2";

    private Cocos2dxActivity mActivity;

    private RewardedListener mRewardListener = null;

    private String mAdmobUnitId;

    boolean mIsRewardedVideoLoading = false;
    boolean mIsRewardedVideoLoaded = false;
    boolean mIsRewardedVideoWatched = false;
    boolean mIsRewardedVideoWatching = false;

    boolean mIsSecondAdmob = false;


    public void init(Cocos2dxActivity activity, String admobUnitId) {
        mActivity = activity;
        mAdmobUnitId = admobUnitId;
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return mIsRewardedVideoLoaded;
    }

    @Override
    public void requestAds() {
        // A request is dropped while an ad is already loaded or still loading, so repeated calls
        // do not stack loads. Loading is posted to the UI thread.
        if (!mIsRewardedVideoLoaded && !mIsRewardedVideoLoading) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    loadAdmobRewardedAd();
                }
            });
        }
    }

    public void setIsSecondAdmob(boolean isSecondAdmob) {
        mIsSecondAdmob = isSecondAdmob;
    }

    @Override
    public void setRewardedListener(final RewardedListener listener) {
        mRewardListener = listener;
    }

    public void loadAdmobRewardedAd() {

    }

    public void showReardedAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public void onActivityResume() {

    }


    public void onActivityDestroy() {

    }


    public void onActivityPause() {

    }
}
