/*
 * Wraps one AdMob rewarded ad unit and tracks its state in plain boolean flags. requestAds starts
 * a load on the UI thread only when no ad is loaded or loading, and a successful load stores the
 * ad, marks it loaded and tells the listener. showReardedAd presents the stored ad and records
 * whether the user earned the reward, and on dismissal or show failure it empties the slot and
 * reports viewed or canceled. init and setRewardedListener must run before requestAds, and
 * showReardedAd needs a loaded ad because it dereferences mRewardedAd directly.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobRewardedLibrary implements IRewardedVideo {
    /**
     * Log tag for the first instance; Tag2 is used instead when mIsSecondAdmob is true, so the two
     * instances' logs can be told apart.
     */
    public static String Tag = "reward_ads_admob";
    public static String Tag2 = "reward_ads_admob2";

    private Cocos2dxActivity mActivity;

    private RewardedListener mRewardListener = null;

    private String mAdmobUnitId;

    /**
     * Set only by a successful load and cleared on dismissal, so it is non-null exactly while
     * mIsRewardedVideoLoaded is true after a load.
     */
    private RewardedAd mRewardedAd = null;

    /**
     * The loading and loaded flags together make requestAds a no-op while a load is in flight or
     * an ad is waiting to be shown.
     */
    boolean mIsRewardedVideoLoading = false;
    boolean mIsRewardedVideoLoaded = false;
    /**
     * Reset to false at the start of each show and set by onUserEarnedReward; the dismissal
     * callback reads it to choose viewed or canceled.
     */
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
        // Marked as loading before the asynchronous load begins, so requestAds calls made while
        // the load is pending start nothing new.
        mIsRewardedVideoLoading = true;
        RewardedAd.load(mActivity, mAdmobUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(mIsSecondAdmob ? Tag2 : Tag, "onAdFailedToLoad: " + loadAdError.getMessage());
                // A failed load clears only the loading flag and sends no listener callback, so
                // loaded stays false and the next requestAds retries.
                mIsRewardedVideoLoading = false;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d(mIsSecondAdmob ? Tag2 : Tag, "onAdLoaded");
                mRewardedAd = rewardedAd;
                mIsRewardedVideoLoading = false;
                mIsRewardedVideoLoaded = true;
                // Called without a null check, so setRewardedListener must have run before any
                // load completes.
                mRewardListener.onAdLoaded();
            }
        });
    }

    public void showReardedAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mIsRewardedVideoWatched = false;
                mIsRewardedVideoWatching = true;
                // The content callback is attached before show so that dismissal or failure is
                // always caught for this ad.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After a show, the slot is empty and ready to load again.
                        mRewardedAd = null;
                        mIsRewardedVideoLoaded = false;
                        mIsRewardedVideoWatching = false;
                        if (mIsRewardedVideoWatched) {
                            mRewardListener.onAdViewed();
                        } else {
                            mRewardListener.onAdCanceled();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // A failed show takes the dismissal path; since no reward was earned,
                        // watched is still false and the listener gets onAdCanceled.
                        onAdDismissedFullScreenContent();
                    }
                });
                mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                        mIsRewardedVideoWatched = true;
                    }
                });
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
