package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, doing the host's part and no more, and prints the log. Not a
 * test: it runs only when named, as `mvn -B test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // The splash hands over from a timer thread after 0.5 s.
        for (int waited = 0; !splash.isFinishing() && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Launcher: StartUpActivity started " + next);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launcher: " + app.get().getLocalClassName() + " is resumed");
        app.pause().stop().destroy();
    }
}
