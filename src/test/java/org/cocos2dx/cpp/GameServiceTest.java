/*
 * Robolectric tests of GameServiceLibrary's Play Games bridge: sign-in, leaderboards, achievements
 * and calls made while signed out. The two native callbacks are shadowed to count connects and
 * collect achievement strings. Before each test, the library's private isInitialized flag is reset
 * so that it initializes against the new AppActivity. Progress is read from the GoogleApiClient
 * and Leaderboards log lines, and the game-services screens are checked as started intents.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameServiceTest.ShadowGameServiceLibrary.class)
public class GameServiceTest {
    /**
     * The extra that names the one leaderboard to show.
     */
    private static final String LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    /** Records the game's native callbacks. */
    @Implements(GameServiceLibrary.class)
    public static class ShadowGameServiceLibrary {
        /**
         * Both fields are static and last across tests, so startGame resets them.
         */
        static int connected;
        static final List<String> infos = new ArrayList<>();

        @Implementation
        protected static void onGameServiceConnected() {
            connected++;
        }

        @Implementation
        protected static void onAchievementInfosCallback(String json) {
            infos.add(json);
        }
    }

    /** Play Games refusing every increment, as on a network error. */
    @Implements(com.google.android.gms.games.AchievementsClient.class)
    public static class ShadowFailingAchievements {
        @Implementation
        protected Task<Boolean> incrementImmediate(String id, int steps) {
            // Returns an already failed task, so every increment ends in failure.
            return Task.forException(new IOException("network error"));
        }
    }

    private ActivityController<AppActivity> app;

    @Before
    public void startGame() throws Exception {
        ShadowGameServiceLibrary.connected = 0;
        ShadowGameServiceLibrary.infos.clear();
        // initDelegate runs once per process and keeps that activity (showAchievement starts from
        // it); each test has its own AppActivity, so let the library join this one anew.
        Field initialized = GameServiceLibrary.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        // isInitialized is static, so the field is set with a null target.
        initialized.setBoolean(null, false);
        app = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The API client's and the leaderboards' log, in order. */
    private static List<String> serviceLog() {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("GoogleApiClient") || item.tag.equals("Leaderboards")) msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void leaderboards() {
        GameServiceLibrary.connectForcely();
        idle();
        assertTrue(GameServiceLibrary.isConnected());

        GameServiceLibrary.submitScore("lb_job", 1200);
        // Both reads are null until the main looper runs the submit's follow-up. Then the single
        // score gives a top score of 1200 and rank 1.
        assertNull(GameServiceLibrary.getTopScore("lb_job"));
        assertNull(GameServiceLibrary.getLeaderboardRank("lb_job"));
        idle();
        assertEquals("1200", GameServiceLibrary.getTopScore("lb_job"));
        assertEquals("1", GameServiceLibrary.getLeaderboardRank("lb_job"));

        // An empty id opens the list of all leaderboards, and a named one adds LEADERBOARD_ID.
        // Both are started for a result with request code 2001.
        GameServiceLibrary.showLeaderboard("");
        IntentForResult all = shadowOf(app.get()).getNextStartedActivityForResult();
        assertEquals(2001, all.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", all.intent.getAction());
        GameServiceLibrary.showLeaderboard("lb_job");
        IntentForResult one = shadowOf(app.get()).getNextStartedActivityForResult();
        assertEquals(2001, one.requestCode);
        assertEquals("lb_job", one.intent.getStringExtra(LEADERBOARD_ID));
    }

    // Sign-in and the achievements touched last for the whole process and only this method
    // touches them, so it alone starts signed out with none, and holds the rules that need that.
    @Test
    public void achievementsFromBeforeSignIn() {
        GameServiceLibrary.getAchievementInfos();
        GameServiceLibrary.unlockAchievement("ach_std");
        GameServiceLibrary.incrementAchievement("ach_inc", 30);
        GameServiceLibrary.showAchievement();
        // Several calls made before sign-in trigger only one sign-in. The first info request, made
        // before any achievement is touched, yields an empty string, and the last lists both
        // achievements.
        GameServiceLibrary.getAchievementInfos();
        idle();

        assertEquals(1, ShadowLog.getLogsForTag("GoogleSignInClient").size());
        // id┃name┃description┃steps┃total┃state, records joined by ╏; steps for incremental only
        assertEquals(Arrays.asList("", "ach_std┃ach_std┃┃0┃0┃0╏ach_inc┃ach_inc┃┃30┃100┃1"),
                ShadowGameServiceLibrary.infos);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(app.get()).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = ShadowFailingAchievements.class)
    public void failedIncrementIsNotTakenForDone() {
        GameServiceLibrary.incrementAchievement("ach_net", 5);
        idle();
        // A failed increment must not log the success line.
        assertTrue(ShadowLog.getLogsForTag("GoogleServiceDelegate").stream()
                .noneMatch(item -> item.msg.startsWith("incrementAchievement success")));
    }

    @Test
    public void whileDisconnectedScoreAndLeaderboardWaitForTheConnect() {
        GameServiceLibrary.connectForcely();
        idle();
        // Pausing and stopping the activity disconnects the client, and from marks where this
        // test's log comparison begins.
        app.pause().stop();
        assertFalse(GameServiceLibrary.isConnected());
        int from = serviceLog().size();

        GameServiceLibrary.submitScore("lb_offline", 700);
        idle();
        app.restart().stop().restart(); // back, away and back: one more connect
        idle();
        List<String> log = serviceLog();
        // Submitted once, after the connect; the next connect does not submit it again.
        assertEquals(Arrays.asList("connecting", "connected", "submit score 700 to lb_offline, best 700",
                "disconnected", "connecting", "connected"), log.subList(from, log.size()));

        app.pause().stop();
        GameServiceLibrary.showLeaderboard("lb_offline");
        // While disconnected, nothing is started at call time. After the looper runs, the
        // leaderboard opens with its id and request code 2001.
        assertNull(shadowOf(app.get()).getNextStartedActivityForResult());
        idle();
        IntentForResult shown = shadowOf(app.get()).getNextStartedActivityForResult();
        assertEquals(2001, shown.requestCode);
        assertEquals("lb_offline", shown.intent.getStringExtra(LEADERBOARD_ID));
        // The client connected at least three times in this test, but the native connected
        // callback fired only once.
        assertEquals(1, ShadowGameServiceLibrary.connected);
    }
}
