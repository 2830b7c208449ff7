// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: screen sizes, through QMUI's display helper.
package com.cmcm.cmgame.utils;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public final class DensityUtil {
    private DensityUtil() {}

    public static int getWidthInDp(Context context) {
        return QMUIDisplayHelper.px2dp(context, QMUIDisplayHelper.getScreenWidth(context));
    }
}
