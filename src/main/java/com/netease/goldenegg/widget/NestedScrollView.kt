/*
 * A NestedScrollView that ends a nested fling once the scrolling child can go no further, after
 * the usual pre-scroll handling has run.
 */
package com.netease.goldenegg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.ViewCompat

/**
 * 惯性滚动时，若目标已无法继续滚动则停止嵌套滚动
 */
class NestedScrollView(context: Context, attributeSet: AttributeSet) :
    androidx.core.widget.NestedScrollView(context, attributeSet) {
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        // Only fling-driven scrolls are stopped, so touch drags keep passing through.
        if (type == ViewCompat.TYPE_NON_TOUCH  && !target.canScrollVertically(dy))
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
    }
}
