// Stand-in for the cocos2d-x engine's helper: the UserDefault keys in the SharedPreferences
// "Cocos2dxPrefsFile".
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
    private static SharedPreferences sPrefs;

    /**
     * Only opens the preferences file; the engine's own init takes an Activity and sets up much
     * more besides.
     */
    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return sPrefs.getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static float getFloatForKey(String key, float defaultValue) {
        return sPrefs.getFloat(key, defaultValue);
    }

    public static void setFloatForKey(String key, float value) {
        sPrefs.edit().putFloat(key, value).apply();
    }
}
