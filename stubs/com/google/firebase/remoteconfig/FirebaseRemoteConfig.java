// Stand-in for Firebase Remote Config. Its backend is a Java properties file named by the system
// property firebase.remoteconfig.file; fetchAndActivate puts that file's values over the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig sInstance;
    private final Map<String, String> mDefaults = new HashMap<>();
    private final Map<String, String> mActivated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    /** Reads the entry/key/value map of an XML resource. */
    public synchronized Task<Void> setDefaultsAsync(int xmlRes) {
        // Fails unless FirebaseAnalytics.getInstance ran first, since the context comes from it;
        // the library takes it from the Firebase app.
        try (XmlResourceParser parser = FirebaseAnalytics.getApplicationContext().getResources().getXml(xmlRes)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
                    mDefaults.put(key, parser.getText().trim());
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                }
            }
            Log.d(TAG, "defaults: " + mDefaults.size() + " values");
            return Task.forResult(null);
        } catch (Exception e) {
            Log.w(TAG, "defaults not read: " + e);
            return Task.forException(e);
        }
    }

    /** The result tells whether any value changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("firebase.remoteconfig.file");
        if (file == null) {
            Log.d(TAG, "fetch: no backend, nothing activated");
            return Task.forResult(false);
        }
        Properties fetched = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            fetched.load(in);
        } catch (IOException e) {
            Log.w(TAG, "fetch failed: " + e);
            return Task.forException(e);
        }
        boolean changed = false;
        // Keys missing from the file keep their earlier activated values, whereas the library's
        // activation replaces the whole active set.
        for (String key : fetched.stringPropertyNames()) {
            changed |= !fetched.getProperty(key).equals(mActivated.put(key, fetched.getProperty(key)));
        }
        Log.d(TAG, "fetch: activated " + fetched.size() + " values, changed " + changed);
        return Task.forResult(changed);
    }

    private synchronized String value(String key) {
        String value = mActivated.get(key);
        return value != null ? value : mDefaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case counts, whereas the library also takes 1, t, yes, y and
        // on.
        return Boolean.parseBoolean(value(key));
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(value(key));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
