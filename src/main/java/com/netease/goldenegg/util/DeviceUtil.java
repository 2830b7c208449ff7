/*
 * Supplies device identifiers: the device id is the ANDROID_ID secure setting. The MAC address is
 * read from the wlan0 network interface on Android M and later, falling back to WifiManager when
 * that gives nothing. Both values are logged at debug level when read.
 */
package com.netease.goldenegg.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.netease.goldenegg.GoldenEggApp;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getName();

    public static String getDeviceId() {
        String deviceId = getAndroidId();
        Log.d(TAG, "get device id=" + deviceId);
        return deviceId;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(GoldenEggApp.getMyApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        // On API 23 and above the interface lookup runs first; an empty result, or an older API
        // level, goes to the WifiManager path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macAddress = getMacAddressNetworkInterface();
        }
        if (TextUtils.isEmpty(macAddress)) {
            WifiManager wi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // With Wi-Fi disabled the method returns null, not an empty string, so callers may get
            // either.
            if (!wi.isWifiEnabled()) {
                return null;
            }
            WifiInfo info = wi.getConnectionInfo();
            macAddress = info.getMacAddress();
        }
        Log.d(TAG, "get mac address=" + macAddress);
        return macAddress;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    private static String getMacAddressNetworkInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                byte[] macBytes = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address are skipped before any formatting.
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x02 and
                    // 0xAB give "02:AB:"; the trailing colon is removed just below.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac = res1.toString();
                Log.d(TAG, "interfaceName=" + networkInterface.getName() + ", mac=" + mac);
                // Only wlan0 is returned; other interfaces are logged and skipped, and an empty
                // string comes back when none match or enumeration fails.
                if (TextUtils.equals(networkInterface.getName(), "wlan0")) {
                    return mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
