/*
 * A ViewPager that can be locked with enableSwipe. When unlocked, it declines to intercept a
 * gesture once a move is more vertical than horizontal, leaving vertical scrolling to its
 * children.
 */
package com.netease.goldenegg.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class MainViewPager : ViewPager {
    var enableSwipe = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)


    /**
     * Deltas are measured against the previous event, not the down point. For example, a move of
     * dx=3, dy=10 marks the drag vertical, and every later move returns false until the next
     * ACTION_DOWN resets the flag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!enableSwipe) return false
        // 记录手指按下时的位置
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX(0)
            lastTouchY = ev.getY(0)
            isVerticalDrag = false
        }

        // 处理手指移动时判断滑动方向
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            if (isVerticalDrag) {
                return false
            }

            val deltaX = ev.getX(0) - lastTouchX
            val deltaY = ev.getY(0) - lastTouchY

            // 更新手指位置
            lastTouchX = ev.getX(0)
            lastTouchY = ev.getY(0)

            // 如果纵向滑动大于横向滑动即判定为垂直滑动
            if (abs(deltaX) < abs(deltaY)) {
                isVerticalDrag = true
                return false
            }

        }

        return super.onInterceptTouchEvent(ev)

    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false refuses the gesture, so a locked pager never pages by touch.
        if (!enableSwipe) return false
        return super.onTouchEvent(ev)
    }

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var isVerticalDrag = false
}
