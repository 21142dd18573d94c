/*
 * Checks StartUpActivity's hand-over to AppActivity and its splash colour by time of day, running
 * real activities under Robolectric and pumping the main looper. The colour test changes the JVM
 * default time zone, and restoreZone puts it back after each test so later tests see the original
 * zone.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.blockpuzzle.jewel.match.jungle.games.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The hand-over runs first: the splash's started flag lasts for the whole process.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * JUnit makes a new instance per test, so this holds the zone as it was before the test ran.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mDefaultZone);
    }

    @Test
    public void handsOverToAppActivityAfterHalfASecondThenAtOnce() throws InterruptedException {
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).create().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Polls for up to 5 s in 50 ms steps, idling the main looper each time so the timer's
        // posted hand-over can run.
        for (int waited = 0; !splash.isFinishing() && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

        // Setting up AppActivity is expected to leave this remote float at 0.35 and to write
        // MobileAds log lines.
        Robolectric.buildActivity(AppActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.35f, FunctionLibrary.getRemoteFloatValue("AdLTV_OneDay_Top10Percent"), 1e-6);
        assertTrue(ShadowLog.getLogsForTag("MobileAds").size() > 0);

        // A later splash finishes during setup itself, with no wait, and still starts AppActivity.
        StartUpActivity again = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashIsWhiteByDayAndKeepsItsOwnBackgroundAtNight() {
        // From these cases, 7 and 12 count as day, while 6 and 18 get the night colour.
        assertEquals(0xffffffff, splashColorAtHour(12));
        assertEquals(0xff1b2a1f, splashColorAtHour(18));
        assertEquals(0xffffffff, splashColorAtHour(7));
        assertEquals(0xff1b2a1f, splashColorAtHour(6));
    }

    /** The splash's background colour, with the default time zone chosen so that it is now that hour. */
    private static int splashColorAtHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset in -12..11 that turns the current UTC hour into the wanted one. Example: for hour
        // 18 at 09 UTC, floorMod(18 - 9 + 12, 24) - 12 = 9, giving GMT+09:00. For hour 6 at 20
        // UTC, floorMod(-2, 24) - 12 = 10, and 20 + 10 wraps to 6.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        return ((ColorDrawable) splash.findViewById(R.id.SplashLayout).getBackground()).getColor();
    }
}
