/*
 * Robolectric tests of the analytics event bridges, remote config reads and the Adjust delegate,
 * each starting AppActivity and checking what the libraries log. Remote values come from a
 * properties file named by the firebase.remoteconfig.file system property. useBackend writes such
 * a file in a temporary folder, and clearBackend removes the property after every test. Analytics
 * events are compared as FirebaseAnalytics log lines shaped like name {key=value}, with strings
 * quoted and ints and booleans bare.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.adjust.AdjustDelegate;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// FirebaseRemoteConfig is one instance for the whole class: each test uses its own keys.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRemoteConfigAdjustTest {
    private static final String FILE = "firebase.remoteconfig.file";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearBackend() {
        // System properties last for the whole JVM, so without this a file from one test would
        // remain the backend for the next.
        System.clearProperty(FILE);
    }

    private static ActivityController<AppActivity> startApp() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> events() {
        List<String> events = logs("FirebaseAnalytics");
        // Drops the "initialized" line from the log, leaving only the events the test itself
        // logged.
        events.remove("initialized");
        return events;
    }

    private void useBackend(String properties) throws IOException {
        File file = folder.newFile();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(properties);
        }
        // The property is set only after the writer is closed, so a fetch reads the complete file.
        System.setProperty(FILE, file.getPath());
    }

    @Test
    public void analyticsBridgesLogOneEventEach() {
        startApp();
        Bundle bundle = new Bundle();
        bundle.putString("item", "gem");
        FunctionLibrary.doEventByName("start");
        FunctionLibrary.doEventVauleInt("coins", "amount", 5);
        FunctionLibrary.doEventVauleString("mode", "name", "easy");
        // Keys and values pair by position, so a gets x and b gets y.
        FunctionLibrary.doEventVaule2String("scene", "a", "b", "x", "y");
        FunctionLibrary.doEventVaule2Int("level", "lv", "stars", 3, 2);
        FunctionLibrary.doEventVaule2Bool("options", "music", "sound", true, false);
        FunctionLibrary.doEventBundle("buy", bundle);
        // Takes comma lists of string keys, int keys and their values, all paired by position.
        // mode and scene get easy and jungle, and score gets 120, logged as a number.
        FunctionLibrary.doEventVauleByStrings("level_end", "mode,scene", "score", "easy,jungle", "120");
        assertEquals(Arrays.asList(
                "start {}",
                "coins {amount=5}",
                "mode {name=\"easy\"}",
                "scene {a=\"x\", b=\"y\"}",
                "level {lv=3, stars=2}",
                "options {music=true, sound=false}",
                "buy {item=\"gem\"}",
                "level_end {mode=\"easy\", scene=\"jungle\", score=120}"), events());
    }

    @Test
    public void remoteConfigGivesDefaultsThenFetchedValues() throws Exception {
        startApp();
        // Before any fetch, the AdLTV keys return their defaults, and keys with no default return
        // "", false and 0.
        assertEquals(0.2f, FunctionLibrary.getRemoteFloatValue("AdLTV_OneDay_Top20Percent"), 0f);
        assertEquals(0.35, FunctionLibrary.getDouble("AdLTV_OneDay_Top10Percent"), 0);
        assertEquals("", FunctionLibrary.getRemoteStringValue("greeting"));
        assertFalse(FunctionLibrary.getRemoteBoolValue("sound_on"));
        assertEquals(0, FunctionLibrary.getRemoteIntValue("lives"));

        useBackend("greeting=hello\nsound_on=true\nlives=5\n");
        FunctionLibrary.updateRemoteConfig();
        // The fetch is due 1.2 s later on a real timer.
        for (int waited = 0; logs("RemoteConfig").size() < 2 && waited < 5000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Config params fetch start", "Config params fetch success:true"),
                logs("RemoteConfig"));
        assertEquals("hello", FunctionLibrary.getRemoteStringValue("greeting"));
        assertTrue(FunctionLibrary.getRemoteBoolValue("sound_on"));
        assertEquals(5, FunctionLibrary.getRemoteIntValue("lives"));
        // The fetched file does not list this key, so its default survives the activation.
        assertEquals(0.2f, FunctionLibrary.getRemoteFloatValue("AdLTV_OneDay_Top20Percent"), 0f);
    }

    @Test
    public void adjustGetsTokenEventsRevenueAndEveryActivitySession() {
        ActivityController<AppActivity> app = startApp();
        AdjustDelegate.getInstance().logEventName("tok1");
        AdjustDelegate.getInstance().trackRevenueEvent("buy1", 1.99, "order-7");
        AdjustDelegate.getInstance().trackAdRevenueEvent(0.012, "EUR");
        // Pausing AppActivity logs "session paused". A plain Activity started and paused
        // afterwards adds another resumed/paused pair, so Adjust sessions follow every activity,
        // not just the game's.
        app.pause();
        Robolectric.buildActivity(Activity.class).setup().pause();

        List<String> adjust = logs("Adjust");
        // The first Adjust line reports the token from string resources and the production
        // environment. startsWith allows more text after them.
        assertTrue(adjust.get(0), adjust.get(0).startsWith("onCreate: app token adjusttoken1, environment production"));
        assertEquals(Arrays.asList(
                "session resumed",
                "track event token tok1",
                "track event token buy1, revenue 1.99 USD, order id order-7",
                "track ad revenue source admob_sdk, revenue 0.012 EUR",
                "session paused",
                "session resumed",
                "session paused"), adjust.subList(1, adjust.size()));
    }

    @Test
    public void commaListsOfFirebaseEvents() {
        startApp();
        // score is listed as both a string key and an int key. The int value 7 is what is logged,
        // replacing "high".
        FunctionLibrary.doFireBaseEventByStrings("same", "mode,score", "score", "easy,high", "7");
        // Empty lists add no parameters, and the event is still logged as "empty {}".
        FunctionLibrary.doFireBaseEventByStrings("empty", "", "", "", "");
        FunctionLibrary.doFireBaseEventByStrings("ints", "", "lives", "", "3");
        // Fewer values than keys, in either list, throws before anything is logged, so neither
        // "short" event appears.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> FunctionLibrary.doFireBaseEventByStrings("short", "a,b", "", "x", ""));
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> FunctionLibrary.doFireBaseEventByStrings("shortInts", "", "a,b", "", "1"));
        assertEquals(Arrays.asList("same {mode=\"easy\", score=7}", "empty {}", "ints {lives=3}"), events());
    }

    @Test
    public void fetchedValueOverridesDefault() throws IOException {
        startApp();
        assertEquals(0.05f, FunctionLibrary.getRemoteFloatValue("AdLTV_OneDay_Top50Percent"), 0f);
        useBackend("AdLTV_OneDay_Top50Percent=0.5\n");
        // getDouble fetches and activates before it reads.
        assertEquals(0.5, FunctionLibrary.getDouble("AdLTV_OneDay_Top50Percent"), 0);
        assertEquals(0.5f, FunctionLibrary.getRemoteFloatValue("AdLTV_OneDay_Top50Percent"), 0f);
        // Keys missing from the fetched file keep their defaults, such as 0.12 for Top30.
        assertEquals(0.12f, FunctionLibrary.getRemoteFloatValue("AdLTV_OneDay_Top30Percent"), 0f);
    }
}
