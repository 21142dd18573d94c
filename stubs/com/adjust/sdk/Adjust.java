// Stand-in for the Adjust SDK entry point: logs what it tracks and reports it to the config's
// event-success listener on the main looper. Calls before onCreate are logged and dropped.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static volatile AdjustConfig sConfig;

    private Adjust() {}

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        Log.d(TAG, "onCreate: " + config);
    }

    public static void trackEvent(AdjustEvent event) {
        track("event " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        track("ad revenue " + adRevenue);
    }

    public static void onResume() {
        if (started("onResume")) Log.d(TAG, "session resumed");
    }

    public static void onPause() {
        if (started("onPause")) Log.d(TAG, "session paused");
    }

    private static boolean started(String call) {
        if (sConfig != null) return true;
        Log.w(TAG, call + " before onCreate: dropped");
        return false;
    }

    private static void track(String what) {
        AdjustConfig config = sConfig;
        if (config == null) {
            Log.w(TAG, "track " + what + " before onCreate: dropped");
            return;
        }
        Log.d(TAG, "track " + what);
        // Every track call, ad revenue included, gets an event success here and never a failure;
        // the real SDK reports an event's success only after its server has answered.
        new Handler(Looper.getMainLooper()).post(() -> {
            OnEventTrackingSucceededListener listener = config.mEventSucceededListener;
            if (listener != null) {
                listener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess(what));
            }
        });
    }
}
