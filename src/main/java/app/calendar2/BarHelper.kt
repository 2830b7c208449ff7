/*
 * Thin wrappers over QMUI helpers for dp-to-px conversion, status-bar height, light or dark
 * status-bar mode and a translucent status bar.
 */
package app.calendar2

import android.app.Activity
import android.content.Context
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

object BarHelper {

fun dpToPx(context: Context, dp: Int): Int = QMUIDisplayHelper.dp2px(context, dp)
fun getStatusBarHeight(context: Context): Int = QMUIStatusBarHelper.getStatusbarHeight(context)
fun enableImmersive(activity: Activity) {
    QMUIStatusBarHelper.setStatusBarLightMode(activity)
}
fun disableImmersive(activity: Activity) {
    QMUIStatusBarHelper.setStatusBarDarkMode(activity)
}

/**
 * The Safe variants do nothing when the activity is null.
 */
fun enableImmersiveSafe(activity: Activity?) {
    activity?.let {
        QMUIStatusBarHelper.setStatusBarLightMode(it)
    }
}

fun enableFullScreenSafe(activity: Activity?) {
    activity?.let {
        QMUIStatusBarHelper.translucent(it)
    }
}
}
