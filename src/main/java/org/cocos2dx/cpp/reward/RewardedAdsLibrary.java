/*
 * Static front end that holds up to two AdMob rewarded instances and routes game calls to them.
 * initRewardedAds creates the primary instance and stores the activity, and addSecondAdmobAds
 * reuses that activity, so it must be called afterwards. Loading goes to every initialized
 * instance, while showing uses the first loaded one, with the primary preferred. Both instances
 * report through one shared listener, which forwards each event to native code on the cocos GL
 * thread.
 */
package org.cocos2dx.cpp.reward;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardedAdsLibrary {
    /**
     * Stored by initRewardedAds and used both by the second instance and by myListener to reach
     * the GL thread.
     */
    private static Cocos2dxActivity mActivity;

    private static AdmobRewardedLibrary mAdmobRewardLibrary;
    private static AdmobRewardedLibrary mSecondAdmobLibrary;

    /**
     * Each init flag guards every call on its instance, so calls made before that instance is
     * added are skipped instead of touching a null field.
     */
    private static boolean mIsAdmobInitialized = false;
    private static boolean mIsSecondAdmobInitialized = false;
    private static boolean mIsUnityAdsInitialized = false;
    private static boolean mIsVungleInitialized = false;

    public static void initRewardedAds(Cocos2dxActivity activity,
                                        String admobUnitId) {

        mActivity = activity;

        // add Admob
        mIsAdmobInitialized = true;
        mAdmobRewardLibrary = new AdmobRewardedLibrary();
        mAdmobRewardLibrary.init(activity, admobUnitId);
        mAdmobRewardLibrary.setRewardedListener(myListener);
    }

    public static void addSecondAdmobAds(String secondAdmobUnitId) {

        // add Admob
        mIsSecondAdmobInitialized = true;
        mSecondAdmobLibrary = new AdmobRewardedLibrary();
        mSecondAdmobLibrary.init(mActivity, secondAdmobUnitId);
        mSecondAdmobLibrary.setRewardedListener(myListener);
    }

    public static void addUnityAds(String gameId, String rewardedVideoPlacementId) {

        mIsUnityAdsInitialized = true;
    }

    public static void addVungleAds(String vungleAppId, String rewardedVideo) {
        mIsVungleInitialized = true;
    }

    public static boolean isRewardedAdLoaded() {
        // True when either instance has an ad ready; the second instance is checked only if the
        // primary has none.
        return (mIsAdmobInitialized && mAdmobRewardLibrary.isRewardedAdLoaded())
                || (mIsSecondAdmobInitialized && mSecondAdmobLibrary.isRewardedAdLoaded());
    }

    public static void onActivityDestroy() {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.onActivityDestroy();
        }

        if (mIsSecondAdmobInitialized) {
            mSecondAdmobLibrary.onActivityDestroy();
        }
    }

    public static void onActivityPause() {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.onActivityPause();
        }

        if (mIsSecondAdmobInitialized) {
            mSecondAdmobLibrary.onActivityPause();
        }
    }

    public static void onActivityResume() {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.onActivityResume();
        }

        if (mIsSecondAdmobInitialized) {
            mSecondAdmobLibrary.onActivityResume();
        }
    }

    /**
     * Native methods, implemented in native code through JNI; Java calls them only from the
     * GL-thread runnables in myListener.
     */
    public static native void onNativeRewardedAdLoaded();
    public static native void onRewardedAdViewed();
    public static native void onRewardedAdCanceled();
    public static native void onRewardedAdClicked();

    /**
     * Asks every initialized instance to load; each instance's own guard makes this a no-op while
     * it is loading or already loaded.
     */
    public static void requestAds() {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.requestAds();
        }

        if (mIsSecondAdmobInitialized) {
            mSecondAdmobLibrary.requestAds();
        }
    }

    public static void showReardedAd() {
        // Primary first: if both are loaded, only the primary is shown. If neither is loaded,
        // nothing happens and no callback fires.
        if (mIsAdmobInitialized && mAdmobRewardLibrary.isRewardedAdLoaded()) {
            mAdmobRewardLibrary.showReardedAd();
        } else if (mIsSecondAdmobInitialized && mSecondAdmobLibrary.isRewardedAdLoaded()) {
            mSecondAdmobLibrary.showReardedAd();
        }
    }

    /**
     * Same dispatch as requestAds; either entry point starts loading on both instances.
     */
    public static void startLoadAds() {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.requestAds();
        }

        if (mIsSecondAdmobInitialized) {
            mSecondAdmobLibrary.requestAds();
        }
    }

    /**
     * A static field initializer, so it is set when the class initializes, before initRewardedAds
     * can pass it to an instance. Since both instances share it, the native side cannot tell which
     * instance raised an event.
     */
    private static IRewardedVideo.RewardedListener myListener = new IRewardedVideo.RewardedListener() {
        @Override
        public void onAdLoaded() {
            // Ad callbacks arrive on an Android thread, so each event is posted with runOnGLThread
            // and the native call runs on the cocos GL thread.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onNativeRewardedAdLoaded();
                }
            });
        }

        @Override
        public void onAdClicked() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdClicked();
                }
            });
        }

        @Override
        public void onAdCanceled() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdCanceled();
                }
            });
        }

        @Override
        public void onAdViewed() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdViewed();
                }
            });
        }
    };
}
