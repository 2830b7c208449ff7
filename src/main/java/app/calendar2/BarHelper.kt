@file:JvmName("BarHelper")

package app.calendar2

import android.app.Activity
import android.content.Context
import d.k.a.h.d_2
import d.k.a.h.i_2

fun dpToPx(context: Context, dp: Int): Int = d_2.a(context, dp)
fun getStatusBarHeight(context: Context): Int = i_2.f(context)
fun enableImmersive(activity: Activity) {
    i_2.m(activity)
}
fun disableImmersive(activity: Activity) {
    i_2.l(activity)
}

/**
 * The Safe variants do nothing when activity is null.
 */
fun enableImmersiveSafe(activity: Activity?) {
    activity?.let {
        i_2.m(it)
    }
}

fun enableFullScreenSafe(activity: Activity?) {
    activity?.let {
        i_2.q(it)
    }
}
