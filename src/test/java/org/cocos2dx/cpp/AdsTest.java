/*
 * Robolectric tests of banner, interstitial and rewarded ads driven through FunctionLibrary,
 * AdsJniHelper and RewardedAdsLibrary, along with helpers that AdsRewardRevenueTest imports.
 * startApp builds AppActivity, reads the ads delegate's private retry TimerTask by reflection and
 * cancels its schedule, so tests fire retries by calling tick.run() themselves. Native callbacks
 * are shadowed to append to calls. Loads and events are read from the captured log. offline()
 * drops the network for a block of requests, and click() presses a button by its text in the
 * latest ad dialog.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.*;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

// A forbid lasts for the process: only the test that forbids a format loads it here.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.Game.class, AdsTest.Jni.class})
public class AdsTest {
    // Static and shared with AdsRewardRevenueTest, so startApp clears it before every test.
    static final List<String> calls = new ArrayList<>();
    static TimerTask tick;
    static AppActivity act;

    @Implements(FunctionLibrary.class)
    public static class Game {
        @Implementation protected static void onInterstitialClosed() { calls.add("closed"); }
    }

    @Implements(AdsJniHelper.class)
    public static class Jni {
        @Implementation protected static void onRewardedAdViewed() { calls.add("viewed"); }
        @Implementation protected static void onRewardedAdCanceled() { calls.add("canceled"); }
        @Implementation protected static void updateRewardAdsState(boolean loaded) { calls.add("state " + loaded); }
        @Implementation protected static void onAdsClicked(String info) { calls.add("clicked " + info); }
    }

    // Starts the game; the tests run its 30 s retry timer themselves, through tick.
    static void startApp() throws Exception {
        calls.clear();
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        Field f = AdmobAdsDelegate.class.getDeclaredField("mloadTimerTask");
        f.setAccessible(true);
        tick = (TimerTask) f.get(AdmobAdsDelegate.getInstance());
        // cancel only stops the timer from firing on its own; tick.run() still executes the retry
        // body.
        tick.cancel();
    }

    @Before
    public void start() throws Exception {
        startApp();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Saves the active network, runs the requests with none, and idles before restoring it, so the
    // failures land while still offline.
    static void offline(Runnable requests) {
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        requests.run();
        idle();
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    static long loads(String format) {
        // Counts every MobileAds log line containing the format name followed by " load",
        // including failed attempts. The tests pass "Rewarded ad", "Interstitial ad" and "x50".
        return ShadowLog.getLogsForTag("MobileAds").stream().filter(l -> l.msg.contains(format + " load")).count();
    }

    static List<String> events(String prefix) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).filter(m -> m.startsWith(prefix)).toList();
    }

    static void click(String button) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the latest dialog's whole window for views with the given text. get(0) throws
        // if no such button is shown.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void bannerLoadsAtTheBottomRetriesHidesAndIsRemoved() {
        // The first banner load happens offline and fails, so nothing is loaded until the manual
        // retry tick.
        offline(FunctionLibrary::startLoadAds);
        assertFalse(FunctionLibrary.isBannerLoaded());
        tick.run();
        idle();
        assertTrue(FunctionLibrary.isBannerLoaded());
        // Child 1 of the content view is the ad frame that AppActivity adds after the engine's
        // view.
        ViewGroup frame = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(1);
        View banner = frame.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewGroup) banner).getChildAt(0).performClick();
        idle();
        assertEquals(List.of("clicked banner"), calls);
        FunctionLibrary.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        FunctionLibrary.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With AdMob support off, and then with banners forbidden, neither start adds a load: the
        // count stays at the offline attempt plus the retry. The forbid also empties the frame.
        FunctionLibrary.setSupportAdmob(false);
        FunctionLibrary.startLoadAds();
        FunctionLibrary.setSupportAdmob(true);
        AdsJniHelper.forbidBannerAds();
        FunctionLibrary.startLoadAds();
        idle();
        assertEquals(2, loads("x50"));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void interstitialShowsLogsReportsCloseAndLoadsTheNext() {
        FunctionLibrary.setGameInfo("classic", "level3", "");
        FunctionLibrary.doRequestFullAd();
        idle();
        assertTrue(FunctionLibrary.isFullAdFinished());
        FunctionLibrary.doShowFullAd();
        idle();
        // counts=1 marks the first full-screen show. gameScene and game_mode come from the
        // preceding setGameInfo call.
        assertEquals(List.of("ad_fullscreen_show {advertiser=\"AdMobAdapter\", counts=1, gameScene=\"level3\", game_mode=\"classic\"}"),
                events("ad_fullscreen_show"));
        click("Close");
        assertEquals(List.of("closed"), calls);
        tick.run();
        idle();
        assertTrue(FunctionLibrary.isFullAdFinished());

        // The forbid still lets the already loaded ad show and close. The tick after it loads no
        // new one, so the count stays at two: the first request and the reload after the first
        // close.
        AdsJniHelper.forbidFullAds();
        FunctionLibrary.doShowFullAd();
        idle();
        click("Close");
        tick.run();
        idle();
        assertEquals(2, loads("Interstitial ad"));
    }

    @Test
    public void rewardedThroughJniHelperRewardsTheWatcher() {
        FunctionLibrary.setGameInfo("classic", "level3", "hint");
        AdsJniHelper.startLoadAds();
        idle();
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
        AdsJniHelper.getRewardAdsState();
        AdsJniHelper.showRewardedAd();
        idle();
        click("Watch");
        AdsJniHelper.getRewardAdsState();
        idle();
        // The state is true before the show and false after the watch, because the emptied slot
        // has not reloaded. viewed comes between them.
        assertEquals(List.of("state true", "viewed", "state false"), calls);
        assertEquals(List.of("ad_video_finish {advertiser=\"AdMobAdapter\", gameScene=\"level3\", game_mode=\"classic\", itemname=\"hint\"}"),
                events("ad_video_finish"));

        // After the forbid, the request adds no load, and the count stays at the single
        // startLoadAds one.
        AdsJniHelper.forbidRewardAds();
        AdsJniHelper.requestAds();
        idle();
        assertEquals(1, loads("Rewarded ad"));
    }

    @Test
    public void showingWithNoneLoaded() {
        FunctionLibrary.doShowFullAd();
        AdsJniHelper.showRewardedAd();
        RewardedAdsLibrary.showReardedAd();
        idle();
        // With nothing loaded, no dialog opens and a blank event is logged. The game still
        // receives one interstitial close, while neither rewarded show reports anything.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("ad_fullscreen_blank {}"), events("ad_fullscreen_blank"));
        assertEquals(List.of("closed"), calls);
    }
}
