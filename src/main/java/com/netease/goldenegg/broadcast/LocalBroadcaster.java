/*
 * Keeps one shared LocalBroadcastManager in a static field.
 * createLocalBroadcastManagerFromActivity must run before getLocalBroadcastManager, which returns
 * null until then.
 */
package com.netease.goldenegg.broadcast;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalBroadcaster {
    private static LocalBroadcastManager currentManager;

    public static LocalBroadcastManager getLocalBroadcastManager()
    {
        return currentManager;
    }

    /**
     * Each call replaces the stored manager with the instance for the given context.
     */
    public static LocalBroadcastManager createLocalBroadcastManagerFromActivity(Context context) {
        currentManager = LocalBroadcastManager.getInstance(context);
        return currentManager;
    }
}
