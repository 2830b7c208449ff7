package com.netease.goldenegg.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.netease.goldenegg.GoldenEggApp;

/**
 * Shows a short toast from any thread: the message is posted to the main thread and shown with
 * the application context.
 */
public class ToastUtil {
    public static void displayToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GoldenEggApp.getMyApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
