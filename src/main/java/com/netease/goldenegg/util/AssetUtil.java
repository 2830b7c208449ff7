/*
 * Two helpers: one reads a file from the app's assets folder into a UTF-8 string, the other
 * divides a value by the screen density and rounds the result.
 */
package com.netease.goldenegg.util;

import android.content.Context;

import java.io.InputStream;

public class AssetUtil {
    /**
     * 加载本地资源文件
     *
     * @param context  context引用
     * @param fileName 文件名称(资源在项目根目录assets文件夹中请写入文件名称)
     * @return 返回加载后的文件内容（或返回null）
     */
    public static String loadAssets(Context context, String fileName) {
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call; any
            // exception, such as a missing file, makes the method return null.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            return new String(buffer, "utf8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据手机的分辨率将px(像素)的单位转成dip
     *
     * @param context context
     * @param dpValue dpValue
     * @return dip
     */
    static int px2dip(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest integer: density 2.0 and value 45
        // give 22.5 + 0.5 = 23.
        return (int) (dpValue / scale + 0.5f);
    }
}
