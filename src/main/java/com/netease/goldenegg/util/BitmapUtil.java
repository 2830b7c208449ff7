package com.netease.goldenegg.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales bitmaps and writes them to files, for share images.
 */
public class BitmapUtil {
    private static final String TAG = BitmapUtil.class.getName();

    /**
     * Returns a copy scaled to exactly newWidth by newHeight pixels.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Writes the bitmap as PNG; a failure is only logged.
     */
    public static void trySaveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save bitmap error: " + e.getMessage());
        }
    }
}
