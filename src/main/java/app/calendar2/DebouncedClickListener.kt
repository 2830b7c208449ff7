/*
 * Forwards a click to onDebouncedClick only if more than intervalMillis has passed since the last
 * forwarded click.
 */
package app.calendar2

import android.os.SystemClock
import android.view.View

/**
 * 防抖点击
 */
abstract class DebouncedClickListener(@JvmField val intervalMillis: Long) : View.OnClickListener {
    @JvmField
    var lastClickTime = 0L

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        // Dropped clicks leave lastClickTime unchanged: with 1000 ms after a pass at 5000, a click
        // at 6000 is dropped and one at 6001 passes.
        if ((lastClickTime + intervalMillis) < clickTime){
            lastClickTime = clickTime
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)
}
