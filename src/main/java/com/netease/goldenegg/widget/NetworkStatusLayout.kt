/*
 * A container that inflates a loading and error overlay into itself and switches among loading,
 * error and content states by toggling the visibility of the error and loading sublayouts. The
 * content state hides both sublayouts. Only the error state installs a retry action.
 */
package com.netease.goldenegg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import app.calendar2.onClick

import com.netease.goldenegg.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class NetworkStatusLayout(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_network_status, this)
    }

    /**
     * 显示失败状态，点击重试后切换为加载状态并回调
     */
    fun showErrorState(callback: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.errorLayout).visibility = VISIBLE
        findViewById<ConstraintLayout>(R.id.loadingLayout).visibility = GONE
        // Retry moves to the loading state before calling back, so the caller's reload starts with
        // the loading layout visible and can later call showContent or showErrorState.
        findViewById<QMUIRoundButton>(R.id.retry).onClick {
            showLoadingState()
            callback()
        }
    }

    /**
     * 显示加载状态
     */
    fun showLoadingState() {
        findViewById<ConstraintLayout>(R.id.loadingLayout).visibility = VISIBLE
        findViewById<ConstraintLayout>(R.id.errorLayout).visibility = GONE
    }

    /**
     * 显示真实内容
     */
    fun showContent() {
        findViewById<ConstraintLayout>(R.id.errorLayout).visibility = GONE
        findViewById<ConstraintLayout>(R.id.loadingLayout).visibility = GONE
    }

}
