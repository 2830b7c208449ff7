// Stand-in for the Umeng common SDK, which no registry serves: device id and MAC read from Android.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceConfig {
    private DeviceConfig() {}

    /** Settings.Secure.ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi MAC; newer Android hides it from WifiManager, then wlan0's address is tried. Null if none. */
    public static String getMac(Context context) {
        String mac = null;
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null) mac = info.getMacAddress();
        } catch (SecurityException ignored) {
        }
        if (mac != null && !"02:00:00:00:00:00".equals(mac)) return mac;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] b = ni.getHardwareAddress();
                if (!"wlan0".equals(ni.getName()) || b == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte x : b) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", x));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return mac;
    }
}
