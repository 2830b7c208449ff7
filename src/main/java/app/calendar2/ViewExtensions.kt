/*
 * View extensions for an enlarged touch area through the parent's TouchDelegate, a WindowInsets
 * callback, debounced clicks, a one-time pre-draw hook and dimming while pressed.
 */
package app.calendar2

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.WindowInsets

/**
 * 设置View的EXT_CLICK_AREA大小
 * @param parentView    :   EXT_CLICK_AREA实际作用的父view
 * @param extraPx       :   EXT_CLICK_AREA大小，top、left、right、bottom都会增加extraPx，-1表示以本身控件则计算
 */
fun View.expandClickArea(parentView: View, extraPx: Float = -1f) {
    // Posted so that the hit rect is read on a later loop pass rather than during the call.
    post {
        this.apply {
            val rect = Rect()
            this.getHitRect(rect)
            if (extraPx > 0) {
                rect.left -= extraPx.toInt()
                rect.top -= extraPx.toInt()
                rect.right += extraPx.toInt()
                rect.bottom += extraPx.toInt()
            } else {
                // Without a positive extraPx, left and top drop by the view's own offsets and
                // right and bottom grow by its own edges, so bounds (20,30,80,60) become
                // (0,0,160,120).
                rect.left -= this.left
                rect.top -= this.top
                rect.right += this.right
                rect.bottom += this.bottom
            }
            val touchDelegate = TouchDelegate(rect, this)
            // A parent holds only one TouchDelegate, so expanding a second child of the same
            // parent replaces the first.
            parentView.touchDelegate = touchDelegate
        }
    }
}

/**
 * 监听WindowInsets变化
 */
fun View.onApplyWindowInsets(action: (WindowInsets) -> Unit) {
    setOnApplyWindowInsetsListener { view, insets ->
        action(insets)
        // The insets are returned unchanged, so the action only observes them.
        insets
    }
}

/**
 * 防抖点击
 */
fun View.onClick(intervalMillis: Long = 1000L, action: (View) -> Unit) = setOnClickListener(object : DebouncedClickListener(intervalMillis) {
    override fun onDebouncedClick(v: View) {
        action(v)
    }
})

/**
 * 首次绘制前执行一次action
 *
 * @param cancelDraw 是否消耗绘制事件
 */
inline fun View.onPreDrawOnce(cancelDraw: Boolean = true, crossinline action: (View) -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing the listener before the action runs makes it fire once; returning false
            // when cancelDraw is true skips that frame.
            viewTreeObserver.removeOnPreDrawListener(this)
            action(this@onPreDrawOnce)
            return !cancelDraw
        }
    })
}

/**
 * 触摸按压时升高透明度
 */
fun View.setPressAlpha() {
    var downX = 0f
    var downY = 0f
    val vc = ViewConfiguration.get(context)
    val slop = vc.scaledTouchSlop
    // A press dims the view to 0.5 and release restores full alpha; a click fires only if the
    // pointer stayed within touch slop on both axes. Returning true consumes every event, so
    // clicks come only from callOnClick.
    this.setOnTouchListener { _, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = motionEvent.x
                downY = motionEvent.y
                this.alpha = 0.5f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.alpha = 1f
                if (Math.abs(motionEvent.x - downX) <= slop && Math.abs(motionEvent.y - downY) <= slop) {
                    this.callOnClick()
                }
            }
        }
        true
    }
}
