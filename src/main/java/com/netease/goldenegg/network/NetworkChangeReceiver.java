/*
 * Listens for connectivity broadcasts and shows a toast when neither wifi nor mobile data is
 * connected. Each broadcast is checked on its own; no state is kept between calls.
 */
package com.netease.goldenegg.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.goldenegg.util.ToastUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The broadcast's own NetworkInfo is used only as a gate. The wifi and mobile states read
        // above decide whether the toast appears. Only these two network types are consulted, and
        // a null result for either counts as not connected.
        NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

        if (networkInfo != null) {
            if ((wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())
                    && (mobileNetworkInfo == null || !mobileNetworkInfo.isConnected())) {
                // Shown only when both checks fail. For example, wifi off with mobile connected
                // shows nothing.
                ToastUtil.displayToast("网络不给力，请检查网络~");
            }
        }
    }
}
