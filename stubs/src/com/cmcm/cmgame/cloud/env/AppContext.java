// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the app context, product (the app id), channel (the installer) and network state.
package com.cmcm.cmgame.cloud.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.cmcm.cmgame.utils.ActivityHolder;

public final class AppContext {
    private AppContext() {}

    public static Context getContext() { return ActivityHolder.getAppContext(); }
    public static String getProduct() { return ActivityHolder.getAppId(); }

    public static String getChannelId() {
        Context context = getContext();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static boolean isWifi(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }
}
