package org.cocos2dx.cpp.reward;

/**
 * One rewarded-video slot, as RewardedAdsLibrary drives it.
 */
public interface IRewardedVideo {
    boolean isRewardedAdLoaded();

    void requestAds();

    void setRewardedListener(RewardedListener listener);

    /**
     * Events of a slot, reported to the game.
     */
    interface RewardedListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdCanceled();

        void onAdViewed();
    }
}
