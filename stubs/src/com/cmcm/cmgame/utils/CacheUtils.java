// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the account cache, in its own SharedPreferences file.
package com.cmcm.cmgame.utils;

import android.content.SharedPreferences;

public final class CacheUtils {
    private CacheUtils() {}

    private static SharedPreferences prefs() { return PreferencesUtils.prefs("cmgamesdk_cache"); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }
    public static long getLong(String key, long def) { return prefs().getLong(key, def); }
    public static void saveString(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static void saveLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public static void saveBoolean(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
}
