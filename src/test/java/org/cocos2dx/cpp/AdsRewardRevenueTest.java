/*
 * Robolectric tests of rewarded slots, ad revenue reporting and the retry queue, each on a freshly
 * started AppActivity through AdsTest.startApp. Native callbacks of AdsJniHelper (AdsTest.Jni) and
 * of RewardedAdsLibrary (Lib) are shadowed to append to the shared calls list, so a test can
 * assert their order. Load counts and analytics events are read back from Robolectric's captured
 * log under the MobileAds and FirebaseAnalytics tags.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AdsTest.*;
import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.List;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

// Rewarded ads, revenue and the retry queue: no test here forbids a format.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.Jni.class, AdsRewardRevenueTest.Lib.class})
public class AdsRewardRevenueTest {
    // The three RewardedAdsLibrary callbacks are recorded with a "lib" prefix, which keeps them
    // apart from AdsJniHelper's "viewed" and "canceled" in the same list.
    @Implements(RewardedAdsLibrary.class)
    public static class Lib {
        @Implementation protected static void onNativeRewardedAdLoaded() { calls.add("lib loaded"); }
        @Implementation protected static void onRewardedAdViewed() { calls.add("lib viewed"); }
        @Implementation protected static void onRewardedAdCanceled() { calls.add("lib canceled"); }
    }

    @Before
    public void start() throws Exception {
        startApp();
    }

    // A banner load is an impression worth micros.
    static void impression(long micros) {
        // The value reaches the load through the ads.valueMicros system property. impression(3000)
        // produces an event value of 0.003, so micros are divided by 1,000,000.
        System.setProperty("ads.valueMicros", "" + micros);
        FunctionLibrary.startLoadAds();
        idle();
    }

    // Builds the expected threshold event. For example, ltv(50, "0.05") gives
    // AdLTV_OneDay_Top50Percent {currency="USD", value=0.05}, where the value is the threshold
    // passed, not the running total.
    static String ltv(int top, String value) {
        return "AdLTV_OneDay_Top" + top + "Percent {currency=\"USD\", value=" + value + "}";
    }

    // Idles after the request and after the show, so the load finishes before showing and the ad
    // dialog exists before click looks for the button text in it.
    static void showRewarded(Runnable request, Runnable show, String button) {
        request.run();
        idle();
        show.run();
        idle();
        click(button);
    }

    @Test
    public void rewardedLibraryLoadsBothSlotsAndRewards() {
        RewardedAdsLibrary.addSecondAdmobAds("second-rewarded-unit");
        offline(RewardedAdsLibrary::requestAds); // fails, and clears loading
        RewardedAdsLibrary.requestAds();
        RewardedAdsLibrary.requestAds();
        idle();
        assertEquals(4, loads("Rewarded ad"));
        assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
        RewardedAdsLibrary.showReardedAd();
        idle();
        click("Watch");
        // Only the slot just watched is empty, so this request adds one load, making five, and its
        // success adds the final "lib loaded".
        RewardedAdsLibrary.requestAds();
        idle();
        assertEquals(5, loads("Rewarded ad"));
        // One loaded callback per slot, then viewed for the Watch click, then loaded for the
        // reload. Canceled never appears because the ad was watched.
        assertEquals(List.of("lib loaded", "lib loaded", "lib viewed", "lib loaded"), calls);
    }

    @Test
    public void impressionRevenueIsLoggedAndSentToAdjust() throws InterruptedException {
        impression(3000);
        assertEquals(List.of("Ad_Impression_Revenue {currency=\"USD\", value=0.003}"), events("Ad_Impression_Revenue"));
        // The Adjust report is logged from its own thread, so the test joins it for up to a second
        // before reading the log. Without this, the assertion could run before the line is
        // written.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("MyThread")) t.join(1000); // the Adjust report's own thread
        }
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l -> l.msg.equals("track ad revenue source admob_sdk, revenue 0.003 USD")));
    }

    @Test
    public void retryQueueTakesOneTypePerTickAndNoneWhileLoading() {
        offline(() -> {
            FunctionLibrary.startLoadAds();
            FunctionLibrary.doRequestFullAd(); // queued behind the banner load in flight
        });
        // There is no idle between the ticks. The first tick retries the queued interstitial. The
        // second finds that load still in flight and starts nothing, so the banner count stays at
        // its one offline attempt.
        tick.run();
        tick.run();
        assertEquals(1, loads("Interstitial ad"));
        assertEquals(1, loads("x50"));
        idle();
        assertTrue(FunctionLibrary.isFullAdFinished());
        // With the interstitial finished, the next tick takes the banner, which is its second
        // load.
        tick.run();
        idle();
        assertEquals(2, loads("x50"));
    }

    @Test
    public void rewardFinishVersusCancel() {
        FunctionLibrary.setGameInfo("classic", "level3", "hint");
        showRewarded(AdsJniHelper::requestAds, AdsJniHelper::showRewardedAd, "Watch");
        showRewarded(AdsJniHelper::requestAds, AdsJniHelper::showRewardedAd, "Close");
        assertEquals(List.of("viewed", "canceled"), calls);
        // the finish cleared the game info
        assertEquals(List.of("ad_video_interupt {advertiser=\"AdMobAdapter\", gameScene=\"\", game_mode=\"\"}"), events("ad_video_interupt"));

        // Cleared so that only the callbacks of the RewardedAdsLibrary path are compared next.
        // Each show there needs its own request, so every outcome follows a "lib loaded".
        calls.clear();
        showRewarded(RewardedAdsLibrary::requestAds, RewardedAdsLibrary::showReardedAd, "Watch");
        showRewarded(RewardedAdsLibrary::requestAds, RewardedAdsLibrary::showReardedAd, "Close");
        assertEquals(List.of("lib loaded", "lib viewed", "lib loaded", "lib canceled"), calls);
    }

    @Test
    public void revenueCacheLogsEachFullCentAndRestarts() {
        // Each impression adds 0.004. After three the total is 0.012, at least a cent, so one
        // event is logged and the cache restarts. The fourth's 0.004 stays below a cent and logs
        // nothing. The value shows a float sum widened to double.
        for (int i = 0; i < 4; i++) {
            impression(4000);
        }
        assertEquals(List.of("Total_Ads_Revenue_001 {currency=\"USD\", value=0.012000000104308128}"), events("Total_Ads_Revenue_001"));
    }

    @Test
    public void dayTotalLogsEachThresholdCrossedOnce() throws Exception {
        // Sets the Top10 threshold to 0 in a remote file. No Top10 event appears, even though the
        // final total of 0.401 passes its 0.35 default.
        Path config = Files.createTempFile("remote", ".properties");
        config.toFile().deleteOnExit();
        Files.writeString(config, "AdLTV_OneDay_Top10Percent=0\n");
        System.setProperty("firebase.remoteconfig.file", config.toString());
        // The totals run 0.1, 0.101 and 0.401. The first impression crosses 0.05 and 0.08, the
        // second crosses nothing, and the third crosses 0.12 and 0.2, which gives four events in
        // that order.
        impression(100000);
        impression(1000);
        impression(300000);
        assertEquals(List.of(ltv(50, "0.05"), ltv(40, "0.08"), ltv(30, "0.12"), ltv(20, "0.2")), events("AdLTV_OneDay_"));
    }

    @Test
    public void dayTotalRestartsOnANewDay() {
        // 0.04 stays under 0.05. The same-day check keeps the total, so adding 0.02 reaches 0.06
        // and logs Top50. After the last-login year is moved back, the check restarts the total,
        // and 0.04 alone logs nothing.
        impression(40000);
        AdmobAdsDelegate.getInstance().checkNeedClearCAPCache();
        impression(20000);
        Cocos2dxHelper.setIntegerForKey("LastLoginYear", 2000); // the last start was on another day
        AdmobAdsDelegate.getInstance().checkNeedClearCAPCache();
        impression(40000);
        assertEquals(List.of(ltv(50, "0.05")), events("AdLTV_OneDay_"));
    }
}
