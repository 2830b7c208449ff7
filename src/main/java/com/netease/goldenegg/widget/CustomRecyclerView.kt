/*
 * A RecyclerView that keeps each gesture's start point and leaves moves that travel more
 * horizontally than vertically to its children.
 */
package com.netease.goldenegg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 横向滑动时不拦截事件，交给子 View 处理
 */
class CustomRecyclerView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    private var touchStartX = 0f
    private var touchStartY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            touchStartY = ev.y
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            // Travel is measured from ACTION_DOWN: 40px sideways against 10px down returns false,
            // and any other move falls back to normal interception.
            if (abs(touchStartX - ev.x) > abs(touchStartY - ev.y)) {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
