package org.cocos2dx.cpp.utils;

import android.util.Log;

/**
 * Debug logging shared by the service classes.
 */
public class Tools {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
