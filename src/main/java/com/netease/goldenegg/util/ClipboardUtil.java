/*
 * Copies plain text to the system clipboard through the application held by ActivityTracker,
 * returning false only if setting the clip throws a NullPointerException.
 */
package com.netease.goldenegg.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.di.subcomponent.ActivityTracker;

public class ClipboardUtil {
    public static boolean copyTextToClipboard(String content) {
        ClipboardManager mClipboard = (ClipboardManager) ActivityTracker.INSTANCE.getMApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", content);
        try {
            mClipboard.setPrimaryClip(clip);
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }
}
