// Stand-in for a device-info SDK that no registry serves: device facts read from Android, as called
// by com/netease/goldenegg/drpf/DrpfLogger.java.
package com.netease.ntunisdk.base;

import com.umeng.commonsdk.statistics.common.DeviceConfig;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;

public final class CyneRixUtils {
    private static final String TRANS_ID = UUID.randomUUID().toString();

    private CyneRixUtils() {}

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The Wi-Fi MAC, read as the Umeng stand-in reads it; "" if none. */
    public static String getMacAddress(Context context) {
        String mac = DeviceConfig.getMac(context);
        return mac == null ? "" : mac;
    }

    /** "" unless READ_PHONE_STATE is granted and the system still hands the IMEI out. */
    @SuppressWarnings("deprecation")
    public static String getMobileIMEI(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null
                    : Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Settings.Secure.ANDROID_ID. */
    public static String getCynerixDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** One random id per process. */
    public static String getTransid(Context context) {
        return TRANS_ID;
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator") || Build.FINGERPRINT.contains("sdk_gphone")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** True when a su binary is found on the usual paths. */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
                "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/sd/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
