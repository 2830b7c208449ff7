/*
 * A one-line vertical marquee that cycles through SpanItem texts using two icon and text slots.
 * startMarquee shows the current text in one slot, parks the other slot one view height below with
 * the next text, and posts a delayed switch. Each switch slides the visible slot up and out while
 * the other slot rises in. It then advances currentIndex, loads the following text into the slot
 * that left, and reposts while running is true. Detaching cancels the pending switch.
 */
package com.netease.goldenegg.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.netease.goldenegg.R

import com.netease.goldenegg.span.SpanItem

class WithdrawMarqueeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Index of the item in the visible slot; setData resets it to 0.
     */
    private var currentIndex: Int = 0

    // 数据集
    private var items: List<SpanItem> = ArrayList()
    /**
     * Blocks double starts and stops reposting once cleared.
     */
    private var running: Boolean = false
    private var animator: ValueAnimator? = null

    // 切换间隔
    private val intervalMillis: Long = 2000L
    private val animDurationMillis: Long = 500L
    /**
     * Kept as one instance so that removeCallbacks can cancel the pending post.
     */
    private val scrollRunnable = Runnable { startSwitchAnimation() }

    init {
        inflate(context, R.layout.layout_home_withdraw_marquee, this)
        setBackgroundResource(R.drawable.home_tips_log_bg)
    }

    fun setData(data: List<SpanItem>) {
        items = data
        currentIndex = 0
    }

    fun startMarquee() {
        // Returning early keeps a single pending switch at a time; an empty list shows nothing.
        if (running || items.isEmpty()) return
        running = true

        val current = items[currentIndex]
        val next = items[computeNextIndex()]

        // 确保布局完成后，定位确定
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // 初始化位置 & 文本
            findViewById<ImageView>(R.id.icon1).apply { translationY = 0f }
            findViewById<TextView>(R.id.text1).apply { translationY = 0f }
            // The incoming slot waits one full view height below, which needs a laid-out height;
            // before layout that height would be 0.
            findViewById<ImageView>(R.id.icon2).apply { translationY = this@WithdrawMarqueeWidget.height * 1f }
            findViewById<TextView>(R.id.text2).apply { translationY = this@WithdrawMarqueeWidget.height * 1f }

            findViewById<ImageView>(R.id.icon1).setImageResource(R.drawable.home_ic_money_3)
            findViewById<ImageView>(R.id.icon2).setImageResource(R.drawable.home_ic_money_3)

            findViewById<TextView>(R.id.text1).text = current.text
            findViewById<TextView>(R.id.text2).text = next.text

            // The first item stays on screen for one 2-second interval before the first switch.
            postDelayed(scrollRunnable, intervalMillis)
        } else {
            // 等布局后再执行
            addOnLayoutChangeListener(object : OnLayoutChangeListener {

                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first call so later relayouts do not post the switch again.
                    view.removeOnLayoutChangeListener(this)
                    // 初始化位置 & 文本
                    findViewById<ImageView>(R.id.icon1).apply { translationY = 0f }
                    findViewById<TextView>(R.id.text1).apply { translationY = 0f }
                    findViewById<ImageView>(R.id.icon2).apply { translationY = this@WithdrawMarqueeWidget.height * 1f }
                    findViewById<TextView>(R.id.text2).apply { translationY = this@WithdrawMarqueeWidget.height * 1f }

                    findViewById<ImageView>(R.id.icon1).setImageResource(R.drawable.home_ic_money_3)
                    findViewById<ImageView>(R.id.icon2).setImageResource(R.drawable.home_ic_money_3)

                    findViewById<TextView>(R.id.text1).text = current.text
                    findViewById<TextView>(R.id.text2).text = next.text

                    postDelayed(scrollRunnable, intervalMillis)
                }
            })
        }
    }


    private fun startSwitchAnimation() {
        val inIconView: ImageView
        val inTextView: TextView //下一个显示的item往上滚动
        val outIconView: ImageView // 当前显示的item往上滚动
        val outTextView: TextView

        // The slot not resting at 0 is the hidden one, whether it is parked below or was left
        // above by the last switch, so it becomes the incoming view.
        if (findViewById<TextView>(R.id.text1).translationY != 0f) {
            inIconView = findViewById<ImageView>(R.id.icon1)
            inTextView = findViewById<TextView>(R.id.text1)
            outIconView = findViewById<ImageView>(R.id.icon2)
            outTextView = findViewById<TextView>(R.id.text2)
        } else {
            inIconView = findViewById<ImageView>(R.id.icon2)
            inTextView = findViewById<TextView>(R.id.text2)
            outIconView = findViewById<ImageView>(R.id.icon1)
            outTextView = findViewById<TextView>(R.id.text1)
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animDurationMillis)
        animator?.addUpdateListener { anim ->
            val p = anim.animatedFraction ///0-1
            outIconView.alpha = 1 - p
            outTextView.alpha = 1 - p
            // 当前显示的item向上滚
            outIconView.translationY = (-1f) * p * height
            outTextView.translationY = (-1f) * p * height
            inIconView.alpha = p
            inTextView.alpha = p
            // When p is 0.5 and the height is 40, the outgoing slot sits at -20 and the incoming
            // slot at 20, each at half opacity.
            inIconView.translationY = (1 - p) * height
            inTextView.translationY = (1 - p) * height
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // With 3 items at index 0, the index becomes 1 and the slot that just left gets
                // the text of item 2, ready to rise in next.
                currentIndex = computeNextIndex()
                val nextItem = items.getOrNull(computeNextIndex())
                // When setData has emptied the list, computeNextIndex yields 0, getOrNull returns
                // null, and the text is left as is.
                if (nextItem != null) outTextView.text = nextItem.text
                if (running) {
                    postDelayed(scrollRunnable, intervalMillis)
                }
            }
        })
        animator?.start()
    }

    private fun computeNextIndex(): Int {
        // Wraps to 0 after the last item; with a single item it returns 0, so both slots show the
        // same text.
        return if (currentIndex < items.size - 1) currentIndex + 1 else 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A switch animation already under way still finishes, but with running false it posts no
        // further switch.
        removeCallbacks(scrollRunnable)
        running = false
    }
}
