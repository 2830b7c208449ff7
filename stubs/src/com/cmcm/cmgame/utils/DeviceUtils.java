// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: device facts for the cloud-config query.
package com.cmcm.cmgame.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {}

    public static String getLanguage(Context context) { return locale(context).getLanguage(); }
    public static String getCountry(Context context) { return locale(context).getCountry(); }
    public static int getMCC(Context context) { return context.getResources().getConfiguration().mcc; }
    public static int getMNC(Context context) { return context.getResources().getConfiguration().mnc; }
    public static String getPhoneBrand() { return Build.BRAND; }

    public static String getDisplayStr(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getScreenDensity(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Total memory in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /** Bytes to whole megabytes. */
    public static long M(long bytes) { return bytes / (1024 * 1024); }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
