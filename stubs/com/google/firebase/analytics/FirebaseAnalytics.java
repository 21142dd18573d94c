// Stand-in for Firebase Analytics: logs each event with its parameters under the tag
// "FirebaseAnalytics", and keeps the application context for the other Firebase stand-ins.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;
    private static Context sApplicationContext;

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
            Log.i("FirebaseAnalytics", "initialized");
        }
        sApplicationContext = context.getApplicationContext();
        return sInstance;
    }

    /** The application context that getInstance was given, as Firebase's app object keeps it. */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /** Strings are quoted, numbers and booleans are not, keys are in sorted order. */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : new TreeSet<>(params.keySet())) {
                Object value = params.get(key);
                text.append(separator).append(key).append('=');
                text.append(value instanceof String ? "\"" + value + "\"" : String.valueOf(value));
                separator = ", ";
            }
        }
        Log.i("FirebaseAnalytics", text.append('}').toString());
    }
}
