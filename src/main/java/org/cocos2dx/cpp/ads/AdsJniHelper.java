/*
 * Static bridge between native game code and the ad layer. The native methods are implemented
 * outside Java and report ad events to the game. The public static methods forward each request to
 * one BaseAdsDelegate, chosen when the class is initialised.
 */
package org.cocos2dx.cpp.ads;

import android.util.Log;

public class AdsJniHelper {


    /**
     * Fixed at class initialisation, so every forwarded call goes to this AdmobAdsDelegate
     * instance.
     */
    private static BaseAdsDelegate mAdsDelegate = AdmobAdsDelegate.getInstance();
    public static native void onAdsClicked(String adsId);
    public static native void onRewardedAdCanceled();
    public static native void onRewardedAdClicked();
    public static native void onNativeRewardedAdLoaded();
    public static native void onRewardedAdViewed();
    public static native void updateRewardAdsState(boolean loaded);

    /**
     * Same as requestAds, which loads rewarded ads only.
     */
    public static void startLoadAds(){
        requestAds();
    }

    public static void requestAds(){
        mAdsDelegate.loadRewardAds();
    }

    public static boolean isRewardedAdLoaded(){
       return mAdsDelegate.isRewardLoaded();
    }

    public static void showRewardedAd()
    {
        mAdsDelegate.showRewardAds();
    }
    static String TAG = "AdsJniHelper";
    public static void getRewardAdsState()
    {
        Log.d(TAG, "getRewardAdsState");
        mAdsDelegate.getRewardAdsState();
    }
    public static void forbidFullAds()
    {
        mAdsDelegate.forbidFullAds();
    }

    public static void forbidBannerAds()
    {
        mAdsDelegate.forbidBannerAds();
    }
    public static void forbidRewardAds()
    {
        mAdsDelegate.forbidRewardAds();
    }
}
