/*
 * Loads, shows and reports on banner, interstitial and rewarded ads through the Google Mobile Ads
 * SDK, as a single shared delegate. initDelegate reads the ad unit ids, starts the SDK, builds one
 * paid-event listener shared by all three formats and starts a timer. Failed loads and finished
 * shows push their format onto a retry queue, and the timer drains that queue one entry per tick,
 * only while no load is in flight. Per-format loading flags keep requests from overlapping, and
 * loaded ads are held in fields until shown. Show outcomes go back to the game through base-class
 * callbacks and FunctionLibrary analytics events, and each paid impression feeds Firebase revenue
 * events, per-day revenue totals kept through Cocos2dxHelper, and an Adjust revenue record.
 */
package org.cocos2dx.cpp.ads;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.blockpuzzle.jewel.match.jungle.games.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdmobAdsDelegate extends BaseAdsDelegate {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static AdmobAdsDelegate instance;
    private final String TAG = "AdmobAdsDelegate";

    private final boolean testMode = false;
    private final String test_banner_id = "ca-app-pub-3940256099942544/6300978111";
    private final String test_full_id = "ca-app-pub-3940256099942544/1033173712";
    private final String test_reward_id = "ca-app-pub-3940256099942544/5224354917";

    private AdView bannerView;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    private Queue<AdType> _reloadList;
    private Timer mloadTimer;
    private TimerTask mloadTimerTask;
    private enum AdType {
        BannerType,
        FullType,
        RewardedType
    }

    private String banner_id, full_id, reward_id;
    /**
     * Retry period in milliseconds: the timer first fires after 15000 ms (half of this value) and
     * then every 30000 ms.
     */
    private final int delayReloadTime     = 30 * 1000;

    // taichi firebase event
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One listener instance is attached to every banner view, interstitial and rewarded ad, so all
     * formats report revenue the same way.
     */
    private com.google.android.gms.ads.OnPaidEventListener mOnPaidEventListener = null;

    public static AdmobAdsDelegate getInstance() {
        if(instance == null){
            instance = new AdmobAdsDelegate();
        }
        return instance;
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected void initDelegate() {
        super.initDelegate();

        // Queue of ad types waiting to be retried; the timer below takes one entry per tick. The
        // same type can be queued more than once. Ad callbacks add on the UI thread while the timer
        // thread polls, so the queue is a concurrent one.
        _reloadList     = new ConcurrentLinkedQueue<AdType>();
        // The three ad unit ids come from string resources and are read once here, before any load
        // can be requested.
        banner_id       = mActivity.getString(R.string.admob_banner_id);
        full_id         = mActivity.getString(R.string.admob_full_id);
        reward_id       = mActivity.getString(R.string.admob_reward_id);

        // The completion callback is empty, so nothing here waits for initialization before the
        // first load request.
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Ad Revenue Taichi
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        // Must run before any paid event is handled, so that the per-day revenue total is reset
        // when the calendar date has changed.
        checkNeedClearCAPCache();
        mOnPaidEventListener = new com.google.android.gms.ads.OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull com.google.android.gms.ads.AdValue adValue) {
                // Each paid impression goes to three sinks in turn: the running Firebase revenue
                // event, the per-day threshold events and Adjust.
                Log.d(TAG, "onPaidEvent " + adValue);
                currentImpressionRevenue(adValue);
                TaichiEventName(adValue);

                // The SDK reports value in micros, so dividing by one million gives currency
                // units, e.g. 25000 micros becomes 0.025.
                double revenue1 = adValue.getValueMicros() / 1E06;
                final Double revenue = revenue1;
                Runnable task = () -> {
                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                    adjustAdRevenue.setRevenue(revenue, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adjustAdRevenue);
                };
                // Every paid event starts its own thread for the Adjust call, so the listener
                // returns without waiting on it.
                new Thread(task, "MyThread").start();
            }
        };
        //Ad Revenue Taichi ---end

        // 增加一个定时器
        mloadTimerTask = new TimerTask() {
            @Override
            public void run() {
                reloadTask();
            }
        };
        mloadTimer = new Timer();
        // java.util.Timer runs reloadTask on its own background thread, not the UI thread; the
        // load methods it reaches move SDK work to the UI thread with runOnUiThread.
        mloadTimer.schedule(mloadTimerTask, (delayReloadTime/2) , delayReloadTime);
    }

    /**
     * Only enqueues; the actual load waits for a later timer tick. No check is made for a type
     * already in the queue.
     */
    private void reloadAds(AdType adType) {
        _reloadList.add(adType);
    }

    /**
     * Returns without polling while requests are disallowed or any format is loading, so the
     * queued entries stay for a later tick. At most one entry is taken per tick, so three queued
     * types take about 90 seconds to drain.
     */
    private void reloadTask() {
        if(!_bCanRequest) return;
        if(hasLoading()) return;

        if (_reloadList.isEmpty()) return;

        AdType adType = _reloadList.poll();
        // poll returns null when the queue empties between the isEmpty check and this call.
        if (adType == null) return;

        if (adType.equals(AdType.BannerType)) {
            loadBannerAds();
        } else if (adType.equals(AdType.FullType)) {
            loadFullAds();
        } else if (adType.equals(AdType.RewardedType)) {
            loadRewardAds();
        }
    }

    /**
     * Each flag is set when that format's request is issued and cleared in its load callback.
     * While any flag is set, the timer skips its tick and loadFullAds and loadRewardAds queue
     * themselves instead of requesting.
     */
    private boolean bBannerAdLoading = false;
    private boolean bFullAdLoading = false;
    private boolean bRewardedAdLoading = false;
    private boolean hasLoading() {
        return bBannerAdLoading || bFullAdLoading || bRewardedAdLoading;
    }

    /**
     * Converts the adaptive banner height from dp to pixels, rounding to nearest: 50 dp at density
     * 2.625 gives 131.25 + 0.5 = 131.75, truncated to 131.
     */
    protected int getBannerViewHeight() {
        DisplayMetrics displayMetrics = mActivity.getApplicationContext().getResources().getDisplayMetrics();

        // calculate the fixed ad height in pixels dynamically for the current device
        int pixelAdHeight = (int) (getAdSize().getHeight() * displayMetrics.density + 0.5f);
        return pixelAdHeight;
    }

    /**
     * Built once and reused for every new AdView that loadBannerAds creates.
     */
    private com.google.android.gms.ads.AdListener mAdListener = null;
    private void initAdListener() {
        if(mAdListener != null) return;

        mAdListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);

                // Clearing the flag before queueing lets the next timer tick retry the banner.
                Log.d(TAG, "onBannerAdLoadFailed:" + adError);
                bBannerAdLoading = false;
                reloadAds(AdType.BannerType);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
                Log.d(TAG, "banner onAdImpression:");
                FunctionLibrary.doEventByName("ad_banner_impression");

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();

                Log.d(TAG, "onBannerAdLoaded:");
                // Calling setBannerVisible(true) sets mBannerVisible to true, so any earlier hide
                // request is overridden each time a banner finishes loading.
                mBannerLoaded = true;
                bBannerAdLoading = false;

                setBannerVisible(true);
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                Log.d(TAG, "onAdClicked onAdsClicked banner");
                // Reports the click to the base class with the format name "banner".
                adsClicked("banner");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                Log.d(TAG, "banner onAdOpened:");
            }
        };
    }

    /**
     * Created once and attached to each interstitial just before it is shown.
     */
    private FullScreenContentCallback  mFullAdsContentCallback = null;
    private void initFullAdsContentCallbackListener() {
        if(mFullAdsContentCallback != null) return;

        mFullAdsContentCallback = new FullScreenContentCallback() {
            /** Called when fullscreen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(TAG, "InterstitialAd.onAdDismissedFullScreenContent");
                FunctionLibrary.setGameInfo("","","");
                fullAdsClosed();

                // The next interstitial is not requested at once; it is queued for a later timer
                // tick.
                reloadAds(AdType.FullType);
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                FunctionLibrary.doEventByName("ad_fullscreen_blank");

                FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed");
                String adapterName = "";
                // Read from mInterstitialAd before that field is cleared a few lines below.
                adapterName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                // keep only the last part of the adapter class name
                String[] parts = adapterName.split("\\.");
                if(parts.length > 0) adapterName = parts[parts.length-1];
                FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed_" + adapterName );

                FunctionLibrary.setGameInfo("","","");
                // Clearing the held ad and the loaded flag makes showFullAds take its not-loaded
                // branch until a reload succeeds.
                mInterstitialAd = null;
                mFullLoaded = false;
                fullAdsClosed();
                reloadAds(AdType.FullType);
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

                String adapterName = "";
                // The adapter name is read before the reference is cleared on the next line,
                // because afterwards the ad object can no longer be reached.
                adapterName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                mInterstitialAd = null;
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mFullLoaded     = false;

                // keep only the last part of the adapter class name
                String[] parts = adapterName.split("\\.");
                if(parts.length > 0) adapterName = parts[parts.length-1];
                // Persistent show counter: a stored value of 4 is incremented and sent as "5" in
                // the counts field, then saved back.
                int watchCount = Cocos2dxHelper.getIntegerForKey("watchFullCount", 0);
                watchCount++;
                String strCount = watchCount + "";
                String keys = "advertiser,game_mode,gameScene";
                String values = adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene();
                FunctionLibrary.doEventVauleByStrings("ad_fullscreen_show", keys, "counts", values, strCount);
                Cocos2dxHelper.setIntegerForKey("watchFullCount",watchCount);

                FunctionLibrary.setGameInfo("","","");
            }
        };

    }

    /**
     * Created once and passed to every InterstitialAd.load call.
     */
    private InterstitialAdLoadCallback mFullAdsLoadCallback = null;
    private void initFullAdsLoadCallbackListener() {
        if(mFullAdsLoadCallback != null) return;

        mFullAdsLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.i(TAG, "onFullAdLoadFailed:" + loadAdError);
                mInterstitialAd = null;
                bFullAdLoading = false;
                // A failed interstitial load is retried from the queue, not immediately.
                reloadAds(AdType.FullType);

            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The shared revenue listener must be attached here, on the loaded ad object, for
                // its impressions to be reported.
                mInterstitialAd.setOnPaidEventListener(mOnPaidEventListener);
                Log.i(TAG, "InterstitialAd.onAdLoaded");
                mFullLoaded     = true;
                bFullAdLoading = false;
            }
        };
    }

    /**
     * This method loads an ad when not already loaded
     */
    @Override
    public void loadBannerAds() {

        // Checks run in order: requests allowed, banner not forbidden, no banner load already
        // running.
        Log.d(TAG, "loadBannerAds:" + mBannerAdsForbidState + bBannerAdLoading);
        if(!_bCanRequest) {
            Log.d(TAG, "can not requestBannerAds:" + _bCanRequest);
            return;
        }

        if(mBannerAdsForbidState || bBannerAdLoading) {
            Log.d(TAG, "loadBannerAds: mBannerAdsForbidState = true");
            return;
        }

        // The flag is set before posting to the UI thread, so a second call made before the post
        // runs returns early.
        bBannerAdLoading = true;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Tears down any existing banner first, so the content layout never holds more
                // than one AdView from this class.
                if(bannerView != null) {
                    bannerView.setAdListener(null);
                    mContent.removeView(bannerView);
                    bannerView.destroy();
                    bannerView = null;
                    mBannerLoaded = false;
                }

                bannerView = new AdView(mActivity);
                if(bannerView != null){

                    initAdListener();
                    bannerView.setAdSize(getAdSize());
                    Log.d(TAG, "loadBannerAds banner_id:" + banner_id);
                    bannerView.setAdUnitId(banner_id);
                    bannerView.setOnPaidEventListener(mOnPaidEventListener);
                    // Width wraps the content; height is the pixel height of the adaptive size,
                    // and the view is anchored bottom-center.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, getBannerViewHeight());
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    bannerView.setLayoutParams(params);
                    bannerView.setAdListener(mAdListener);

                    // Stays hidden until onAdLoaded calls setBannerVisible(true).
                    bannerView.setVisibility(View.GONE);

                    mContent.addView(bannerView);

                    AdRequest mAdRequest = new AdRequest.Builder().build();

                    bannerView.loadAd(mAdRequest);
                }
            }
        });
    }

    /**
     * Passes the full screen width in dp to the adaptive-banner size: 1080 px at density 2.625
     * gives 411.43, truncated to 411.
     */
    private AdSize getAdSize() {

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // use the full screen width
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    /**
     * Requests an interstitial only when requests are allowed, interstitials are not forbidden, no
     * load of any format is running, and no interstitial is already held.
     */
    @Override
    public void loadFullAds() {

        Log.d(TAG, "loadFullAds:");

        if(!_bCanRequest) {
            Log.d(TAG, "can not requestFullAds:" + _bCanRequest);
            return;
        }

        if(mFullAdsForbidState) {
            Log.d(TAG, "loadFullAds: mFullAdsForbidState = true");
            return;
        }

        Log.d(TAG, "loadFullAds full_id:" + full_id);

        // Another format is loading, so this request is deferred to the timer queue and not
        // dropped.
        if(hasLoading()) {
            reloadAds(AdType.FullType);
            return;
        }

        // An interstitial that is already held or loading is not requested again.
        if (mInterstitialAd == null && !bFullAdLoading) {
            bFullAdLoading = true;
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    AdRequest BannerAdRequest = new AdRequest.Builder().build();
                    initFullAdsLoadCallbackListener();
                    InterstitialAd.load(mActivity, full_id, BannerAdRequest, mFullAdsLoadCallback);
                }
            });
        }
    }


    /**
     * Sets mRewardGetState, which the dismissal callback reads to choose between finish and
     * cancel.
     */
    private OnUserEarnedRewardListener mRewardListener = null;

    private void initRewardListener() {
        if(mRewardListener != null) return;
        mRewardListener  = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                // Handle the reward.
                mRewardGetState = true;
            }
        };
    }

    private RewardedAdLoadCallback mRewardedAdLoadCallback = null;
    private FullScreenContentCallback  mRewardedAdsContentCallback = null;
    private RewardedAdLoadCallback mRewardedAdsloadCallBack = null;
    /**
     * Builds the rewarded load callback once; every RewardedAd.load call reuses it.
     */
    private void initRewardedAdLoadCallbackListener() {
        if(mRewardedAdsloadCallBack != null) return;

        mRewardedAdsloadCallBack = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                // The loading flag is cleared before queueing so the timer can retry.
                bRewardedAdLoading = false;
                reloadAds(AdType.RewardedType);
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The flag is cleared first so that other formats' loads and timer ticks are no
                // longer blocked.
                bRewardedAdLoading = false;
                Log.d(TAG, "RewardedAd.onAdLoaded");
                // An ad already held is kept and the newly delivered one is dropped.
                if (mRewardedAd == null) {
                    mRewardedAd = rewardedAd;
                    mRewardedAd.setOnPaidEventListener(mOnPaidEventListener);
                }
                // This is true only when the delivered ad was null, and then a retry is queued.
                if (mRewardedAd == null) {
                    reloadAds(AdType.RewardedType);
                }
            }
        };
    }

    /**
     * Builds the rewarded show callback once; showRewardAds attaches it to the held ad before each
     * show.
     */
    private void initRewardedAdsContentCallbackListener() {
        if(mRewardedAdsContentCallback != null) return;

        mRewardedAdsContentCallback = new FullScreenContentCallback() {
            /** Called when fullscreen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(TAG, "RewardedAd.onAdDismissedFullScreenContent");
                // Read while mRewardedAd is still set, since the field is cleared two lines later.
                String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();

                // Clearing the held ad and queueing a reload readies the next rewarded ad.
                isShowingRewardAds = false;
                mRewardedAd = null;
                reloadAds(AdType.RewardedType);

                Log.d(TAG, "RewardedAd.adaptername1:: " + adapterName);
                // keep only the last part of the adapter class name
                String[] parts = adapterName.split("\\.");
                if(parts.length > 0) adapterName = parts[parts.length-1];

                Log.d(TAG, "onAdDismissedFullScreenContent: mRewardGetState = " + mRewardGetState);
                // A reward earned during the show leads to rewardAdsFinish and an ad_video_finish
                // event; otherwise rewardAdsCancel and ad_video_interupt. The flag is reset on
                // both paths so the next show starts unrewarded.
                if(mRewardGetState){
                    mRewardGetState = false;
                    rewardAdsFinish();

                    // The itemname key and value are added only when the game has a current item
                    // name; otherwise three fields are sent.
                    if(FunctionLibrary.getCurItemName().length() > 0){
                        FunctionLibrary.doEventVauleByStrings("ad_video_finish",
                                "advertiser,game_mode,gameScene,itemname", "",
                                adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene()+","+ FunctionLibrary.getCurItemName(), "");
                    }else{
                        FunctionLibrary.doEventVauleByStrings("ad_video_finish",
                                "advertiser,game_mode,gameScene", "",
                                adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene(), "");
                    }

                    FunctionLibrary.setGameInfo("","","");
                }else{
                    mRewardGetState = false;
                    rewardAdsCancel();

                    if(FunctionLibrary.getCurItemName().length() > 0){
                        FunctionLibrary.doEventVauleByStrings("ad_video_interupt",
                                "advertiser,game_mode,gameScene,itemname", "",
                                adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene()+","+ FunctionLibrary.getCurItemName(), "");
                    }else{
                        FunctionLibrary.doEventVauleByStrings("ad_video_interupt",
                                "advertiser,game_mode,gameScene", "",
                                adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene(), "");
                    }

                    FunctionLibrary.setGameInfo("","","");
                }
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                // The adapter name is read from the ad before it is released further down.
                String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();

                // keep only the last part of the adapter class name
                String[] parts = adapterName.split("\\.");
                if(parts.length > 0) adapterName = parts[parts.length-1];

                if(FunctionLibrary.getCurItemName().length() > 0){
                    FunctionLibrary.doEventVauleByStrings("ad_video_failure",
                            "advertiser,game_mode,gameScene,itemname", "",
                            adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene()+","+ FunctionLibrary.getCurItemName(), "");
                }else{
                    FunctionLibrary.doEventVauleByStrings("ad_video_failure",
                            "advertiser,game_mode,gameScene", "",
                            adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene(), "");
                }

                FunctionLibrary.setGameInfo("","","");
                // A failed show is reported to the game as a cancel, and the reward flag is
                // cleared so it cannot carry over.
                rewardAdsCancel();
                mRewardGetState = false;

                isShowingRewardAds = false;
                mRewardedAd = null;
                // The failed ad is dropped and a fresh one is queued for a later timer tick.
                reloadAds(AdType.RewardedType);
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                // The show guard is cleared as soon as the ad appears, so it blocks repeat calls
                // only between the show request and this callback.
                isShowingRewardAds = false;
                super.onAdShowedFullScreenContent();

                String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();

                // keep only the last part of the adapter class name
                String[] parts = adapterName.split("\\.");
                if(parts.length > 0) adapterName = parts[parts.length-1];

                // Sends ad_video_show with the same field layout as the finish and failure events.
                if(FunctionLibrary.getCurItemName().length() > 0){
                    FunctionLibrary.doEventVauleByStrings("ad_video_show",
                            "advertiser,game_mode,gameScene,itemname", "",
                            adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene()+","+ FunctionLibrary.getCurItemName(), "");
                }else{
                    FunctionLibrary.doEventVauleByStrings("ad_video_show",
                            "advertiser,game_mode,gameScene", "",
                            adapterName+","+ FunctionLibrary.getCurGameMode()+","+FunctionLibrary.getCurGameScene(), "");
                }

            }
        };

    }


    /**
     * This method creates an RewardedAd, and sets callback methods.
     */
    public void createAndLoadRewardedAd() {
        // This public method checks only the rewarded loading flag, not _bCanRequest, the forbid
        // state or any held ad; loadRewardAds makes those checks before calling it.
        Log.d(TAG, "createAndLoadRewardedAd");

        if(bRewardedAdLoading) return;

        bRewardedAdLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        initRewardedAdLoadCallbackListener();
        // The result arrives later in mRewardedAdsloadCallBack, which stores the ad.
        RewardedAd.load(mActivity, reward_id, adRequest, mRewardedAdsloadCallBack);
    }

    @Override
    public void loadRewardAds() {

        Log.d(TAG, "RewardedAd.loadRewardAds");

        if(!_bCanRequest) {
            Log.d(TAG, "can not requestRewardAds:" + _bCanRequest);
            return;
        }


        if(mRewardAdsForbidState) {
            Log.d(TAG, "RewardedAd.loadRewardAds: mRewardAdsForbidState = true");
            return;
        }



        // Nothing is requested while a rewarded ad is already held.
        if (mRewardedAd != null) return;

        // Deferred to the timer queue while another format is loading.
        if(hasLoading()) {
            reloadAds(AdType.RewardedType);
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAndLoadRewardedAd();
                if (mRewardedAd != null) {
                    rewardAdsLoaded();
                }
            }
        });
    }


    /**
     * Blocks a second show from starting between showRewardAds and the ad actually appearing.
     */
    private boolean isShowingRewardAds = false;
    @Override
    public void showRewardAds() {
        Log.d(TAG, "RewardedAd.showRewardAds");
        Log.d(TAG, "showRewardAds: isShowingRewardAds = " + isShowingRewardAds);
        Log.d(TAG, "showRewardAds: mRewardedAd = " + mRewardedAd);

        if (true == isShowingRewardAds)
            return;

        // With no ad held, the call returns without reporting anything to the game.
        if(mRewardedAd == null)
            return;

        isShowingRewardAds = true;

        mActivity.runOnUiThread(new Runnable() {
            public void run() {


                // Checked again on the UI thread because the ad may have been cleared between
                // posting and running.
                if (mRewardedAd != null) {
                    initRewardedAdsContentCallbackListener();
                    initRewardListener();
                    // The content callback and reward listener must be attached before show so
                    // dismissal can read the reward flag.
                    mRewardedAd.setFullScreenContentCallback(mRewardedAdsContentCallback);
                    mRewardedAd.show(mActivity, mRewardListener);
                } else {
                    Log.d(TAG, "RewardedAd.The rewarded ad wasn't loaded yet.");
                    // Tells the game the reward request ended without an ad.
                    rewardAdsCancel();
                }
            }
        });

    }


    @Override
    public void forbidRewardAds() {
        super.forbidRewardAds();
    }

    @Override
    public void forbidFullAds() {
        super.forbidFullAds();
    }

    /**
     * The base call runs first; the banner view, if any, is then removed from the layout and
     * destroyed on the UI thread.
     */
    @Override
    public void forbidBannerAds() {
        super.forbidBannerAds();

        if(bannerView != null) {

            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    mContent.removeView(bannerView);
                    // Checked again on the UI thread in case another posted task has already
                    // cleared the view.
                    if(bannerView != null) {
                        bannerView.destroy();
                    }
                    bannerView = null;
                }
            });

        }
    }

    /**
     * The answer is not returned here; it is delivered later through updateRewardAdsState on the
     * UI thread, true when a rewarded ad is held.
     */
    @Override
    public void getRewardAdsState() {

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                updateRewardAdsState(mRewardedAd != null);
            }
        });
    }


    /**
     * With no interstitial held, the game still gets fullAdsClosed so its flow continues, a blank
     * event is logged and a reload is queued.
     */
    @Override
    public void showFullAds() {

        Log.d(TAG, "showFullAds:");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                if (mInterstitialAd == null) {
                    Log.d(TAG, "The interstitial wasn't loaded yet.");
                    FunctionLibrary.doEventByName("ad_fullscreen_blank");
                    fullAdsClosed();
                    reloadAds(AdType.FullType);

                } else {
                    initFullAdsContentCallbackListener();
                    // The content callback is attached on each show, just before the ad is
                    // displayed.
                    mInterstitialAd.setFullScreenContentCallback(mFullAdsContentCallback);
                    mInterstitialAd.show(mActivity);
                }
            }
        });
    }

    /**
     * The requested visibility is stored even when no banner is loaded; the view is changed only
     * when a loaded banner exists.
     */
    @Override
    public void setBannerVisible(boolean visible) {
        Log.d(TAG, "setBannerVisible:" + String.valueOf(visible));
        mBannerVisible = visible;

        if(bannerView != null && mBannerLoaded) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if(bannerView != null) {
                        // mBannerVisible is read when the task runs, so when several calls are
                        // queued the latest value is applied.
                        bannerView.setVisibility(mBannerVisible ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public boolean isRewardLoaded() {
        Log.d(TAG, "isRewardLoaded: mRewardedAd = " + mRewardedAd);
        return mRewardedAd != null;
    }

    // taichi firebase event
    public void currentImpressionRevenue(@NonNull com.google.android.gms.ads.AdValue adValue) {

        double revenue1 = adValue.getValueMicros() / 1E06;
        final Double revenue = revenue1;

        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

        mFirebaseAnalytics.logEvent("Ad_Impression_Revenue", params);

        // Cache 0.006 plus revenue 0.005 gives 0.011, which reaches 0.01, so the total event
        // carries 0.011 and the cache resets to 0.
        float currentTroasRevenue = Cocos2dxHelper.getFloatForKey("TaichiTroasCache", 0.0f);
        float totalRevenue = (float) (currentTroasRevenue + revenue);
        double targetRevenue = 0.01;

        if (totalRevenue >= targetRevenue) {
            Bundle params1 = new Bundle();
            params1.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenue);
            params1.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", params1);

            Cocos2dxHelper.setFloatForKey("TaichiTroasCache", 0.0f);
        } else {
            // Below the target, the running total is stored as a float and carried into the next
            // impression.
            Cocos2dxHelper.setFloatForKey("TaichiTroasCache", totalRevenue);
        }
    }

    /**
     * Compares the stored date with today's date and resets the per-day revenue total when they
     * differ. Calendar.MONTH counts from zero, hence the +1. On the first run the stored values
     * default to 0, so the reset always happens then.
     */
    public void checkNeedClearCAPCache() {
        Calendar mCalendar = Calendar.getInstance();

        int lastYear = Cocos2dxHelper.getIntegerForKey("LastLoginYear", 0);
        int lastMonth = Cocos2dxHelper.getIntegerForKey("LastLoginMonth", 0);
        int lastDay = Cocos2dxHelper.getIntegerForKey("LastLoginDay", 0);

        int currentYear = mCalendar.get(Calendar.YEAR);
        int currentMonth = mCalendar.get(Calendar.MONTH) + 1;
        int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Any change in year, month or day triggers the reset, including a move to an earlier
        // date.
        if (lastYear != currentYear || lastMonth != currentMonth || lastDay != currentDay) {
            Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", 0.0f);
            Cocos2dxHelper.setIntegerForKey("LastLoginYear", currentYear);
            Cocos2dxHelper.setIntegerForKey("LastLoginMonth", currentMonth);
            Cocos2dxHelper.setIntegerForKey("LastLoginDay", currentDay);
        }
    }

    /**
     * Adds this impression's revenue to the stored per-day total, saved as a float, then checks
     * thresholds using the totals before and after the add.
     */
    public void TaichiEventName(@NonNull com.google.android.gms.ads.AdValue adValue) {
        double revenue = adValue.getValueMicros() / 1E06;
        double currentTaichiCPAOnedayAdRevenueCache = Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0.0f);
        double totalRevenue = revenue + currentTaichiCPAOnedayAdRevenueCache;
        float totalRevenue1 = (float)totalRevenue;
        Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", totalRevenue1);

        LogTaichiTcpaFirebaseAdRevenueEvent(currentTaichiCPAOnedayAdRevenueCache, totalRevenue1);
    }

    /**
     * Fires one event for each threshold that this impression crossed, i.e. before < threshold <=
     * now. With thresholds 0.05 and 0.10, a move from 0.04 to 0.12 fires both the Top50 and Top40
     * events in one call.
     */
    private void LogTaichiTcpaFirebaseAdRevenueEvent(double beforeRevenue, double nowRevenue) {
        String eventName = null;
        // Thresholds come from FunctionLibrary.getDouble in a fixed order, and that order is
        // matched to event names by the index in the switch below.
        double[] targetRevenues = {FunctionLibrary.getDouble("AdLTV_OneDay_Top50Percent"),FunctionLibrary.getDouble("AdLTV_OneDay_Top40Percent"),FunctionLibrary.getDouble("AdLTV_OneDay_Top30Percent"),FunctionLibrary.getDouble("AdLTV_OneDay_Top20Percent"),FunctionLibrary.getDouble("AdLTV_OneDay_Top10Percent")};
        for(int i=0;i<targetRevenues.length;i++){

            if (beforeRevenue < targetRevenues[i] && nowRevenue >= targetRevenues[i]) {
                // A threshold of zero counts as not configured and never fires an event.
                if(targetRevenues[i]==0){
                    continue;
                }
                Bundle params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, targetRevenues[i]);
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                switch (i) {
                    case 0:
                        eventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        eventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        eventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        eventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    case 4:
                        eventName = "AdLTV_OneDay_Top10Percent";
                        break;
                    default:
                        break;
                }
                // The event value is the threshold that was crossed, not the current per-day
                // total.
                mFirebaseAnalytics.logEvent(eventName, params);
                Log.d(TAG, "ytestTaichiEventName" + eventName);
            }
        }

    }


}
