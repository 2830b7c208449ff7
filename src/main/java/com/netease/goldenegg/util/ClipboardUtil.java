package com.netease.goldenegg.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.netease.goldenegg.gui.ActivityContextGetter;

public class ClipboardUtil {
    public static boolean copyTextToClipboard(String content) {
        ClipboardManager mClipboard = (ClipboardManager) ActivityContextGetter.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", content);
        try {
            mClipboard.setPrimaryClip(clip);
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }
}
