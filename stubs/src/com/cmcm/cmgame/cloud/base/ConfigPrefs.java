// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the cloud config's settings, in SharedPreferences, and the app facts its query sends.
package com.cmcm.cmgame.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.cmcm.cmgame.cloud.env.AppContext;
import com.cmcm.cmgame.utils.ActivityHolder;

public final class ConfigPrefs {
    private ConfigPrefs() {}

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("cmgame_cloud_config", Context.MODE_PRIVATE);
    }

    /** The app id, so each app id has its own cache file. */
    public static String getCacheKey() { return ActivityHolder.getAppId(); }
    public static String getLanguage() { return getString("language", ""); }
    public static String getGaid() { return getString("gaid", ""); }
    public static String getHunterVersion() { return getString("hunter_version", ""); }
    public static String getAppend() { return getString("append", ""); }
    public static String getPackageName() { return AppContext.getContext().getPackageName(); }

    public static String getApkVersion() {
        try {
            return AppContext.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getString(String key, String def) { return prefs().getString(key, def); }
    public static void putString(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static void putLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }
}
