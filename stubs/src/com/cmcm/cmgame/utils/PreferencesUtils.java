// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the SDK's settings, in SharedPreferences.
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUtils {
    private PreferencesUtils() {}

    static SharedPreferences prefs(String name) {
        return ActivityHolder.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() { return prefs("cmgamesdk_prefs"); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }
    public static int getInt(String key, int def) { return prefs().getInt(key, def); }
    public static long getLong(String key, long def) { return prefs().getLong(key, def); }
    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }
    public static void putString(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static void putInt(String key, int value) { prefs().edit().putInt(key, value).apply(); }
    public static void putLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public static void putBoolean(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
}
