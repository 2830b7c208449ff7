/*
 * Shows a draggable floating red packet as a Lottie animation with an index label. While attached,
 * it listens to the session manager and maps each packet's countdown onto the animation's
 * progress. On a balance change it plays the animation, then loads the next packet's composition
 * with that packet's reward written into the JSON text. Both animation JSON strings are read from
 * assets once and kept in companion fields that every instance shares. Dragging changes the left
 * and bottom margins, kept within the parent, and orientation 0 writes the final spot back into
 * the shared defaults.
 */
package com.netease.goldenegg.ui.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.injector.redpacket.RedPacketSessionManager
import com.netease.goldenegg.gui.redpacket.StrokeTextView
import app.calendar2.BarHelper
import app.calendar2.AppUtils.readAsset
import app.calendar2.onPreDrawOnce
import com.airbnb.lottie.LottieCompositionFactory
import com.netease.goldenegg.R
import com.netease.goldenegg.model.GameSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.min

/**
 * 红包悬浮按钮，可拖动
 * 进度 = 1 - 倒计时 / 总时长
 * balanceChanged 时播放动画
 */
class RedPacket constructor(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet),
    RedPacketSessionManager.SessionListener, RedPacketSessionManager.RoundFinishListener {

    /**
     * Values here are shared by every instance; -1 means the default margin has not been computed
     * yet.
     */
    companion object {
        // data-json cache，所有实例共用
        var packetJson: String? = null
        var eggJson: String? = null
        var defaultLeftMargin = -1
        var defaultBottomMargin = -1
    }

    val job = Job()
    /**
     * Runs on the main thread; loadAssets uses it so the asset read can switch to IO and then
     * update the view.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    private var touchDownX = .0f
    private var touchDownY = .0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Orientation 0 uses the shared default position, and any other value keeps this instance's
     * own margins. It is read in the pre-draw callback, so setup must run before the first draw.
     */
    private var orientation = 0
    private var currentSession: GameSession? = null
    /**
     * While true, session updates are ignored so they cannot move the animation mid-play.
     */
    private var playing = false
    /**
     * These are the margins at the start of a drag. Drag offsets are added to them, and ACTION_UP
     * stores the result.
     */
    private var savedLeftMargin = BarHelper.dpToPx(context, 10)
    private var savedBottomMargin = BarHelper.dpToPx(context, 80)

    private val lottieView: RedPacketLottieView
        get() = findViewById(R.id.lottieView)

    private val progress: StrokeTextView
        get() = findViewById(R.id.progress)

    fun setup(orientation: Int) {
        this.orientation = orientation
    }

    fun isPlaying() = playing

    /**
     * Replaces each literal "+188" in the JSON, so reward 50 turns "+188" into "+50".
     */
    private fun replaceRewardText(lottieJson: String, reward: Int): String {
        return lottieJson.replace("\\+188".toRegex(), "+$reward")
    }

    /**
     * Only coinReward is compared, so a change that keeps the same reward does not reload the
     * composition.
     */
    private fun isSessionChanged(newSession: GameSession): Boolean {
        return currentSession?.currentRedPacket?.coinReward != newSession.currentRedPacket?.coinReward
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(RedPacketSessionManager.getInstance()) {
            addSessionListener(this@RedPacket)
            addRoundFinishListener(this@RedPacket)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        with(RedPacketSessionManager.getInstance()) {
            removeSessionListener(this@RedPacket)
            removeRoundFinishListener(this@RedPacket)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (defaultLeftMargin == -1) defaultLeftMargin = BarHelper.dpToPx(context, 10)
        if (defaultBottomMargin == -1) defaultBottomMargin = BarHelper.dpToPx(context, 80)
        // Runs before the first draw, once layoutParams have been assigned by the parent.
        onPreDrawOnce {
            (layoutParams as ViewGroup.MarginLayoutParams).also {
                // orientation 0 使用共享的默认位置，其它使用本实例上次的位置
                if (orientation == 0) {
                    it.leftMargin = defaultLeftMargin
                    it.bottomMargin = defaultBottomMargin
                    savedLeftMargin = defaultLeftMargin
                    savedBottomMargin = defaultBottomMargin
                } else {
                    it.leftMargin = savedLeftMargin
                    it.bottomMargin = savedBottomMargin
                }
            }.apply {
                layoutParams = this
            }
        }
        // Both cached strings must exist. If either is null, loadAssets reads both again.
        packetJson?.let {
            eggJson?.let {
                with(lottieView) {
                    setImageAssetsFolder("animation/packet/images")
                    setAnimationFromJson(packetJson, "packet-0")
                }
            } ?: loadAssets()
        } ?: loadAssets()
    }

    override fun onSessionUpdated(session: GameSession) {
        if (playing) return

        session.currentRedPacket?.run {
            // This check runs before currentSession is replaced, so it compares against the
            // previous session.
            if (isSessionChanged(session)) {
                loadComposition(this)
            }
            progress.text = "$index"
            // Example: openCountDown 30 and totalCountDown 120 give 1 - 0.25 = 0.75, so progress
            // is 0.75 * 0.35 = 0.2625. The countdown only ever fills the first 35% of the
            // animation.
            with(1 - openCountDown * 1.0f / totalCountDown) {
                lottieView.progress = (this * 0.35).toFloat()
            }
        }
        currentSession = session
    }

    /**
     * The listener is added on every balance change and removes itself when the animation ends.
     */
    override fun onBalanceChanged(roundIndex: Int) {
        playing = true
        with(lottieView) {
            playAnimation()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    lottieView.removeAnimatorListener(this)
                    playing = false
                    with(lottieView) { progress = 0f }
                    // Shows the next packet's index, or 0 if there is none.
                    with(this@RedPacket.progress) { text = "${currentSession?.nextRedPacket?.index ?: 0}" }
                    currentSession?.nextRedPacket?.let { loadComposition(it) }
                }
            })
        }
    }

    override fun onRoundFinished() {
        with(progress) { text = "0" }
        with(lottieView) { progress = 0f }
    }

    private fun loadAssets() {
        // The view stays hidden until the composition has loaded, so no empty frame is shown.
        visibility = GONE
        scope.launch {
            withContext(Dispatchers.IO) {
                packetJson = readAsset(context, "animation/packet/data.json")
                eggJson = readAsset(context, "animation/egg/data.json")
            }
            with(lottieView) {
                setImageAssetsFolder("animation/packet/images")
                setAnimationFromJson(packetJson, "packet-0")
                addLottieOnCompositionLoadedListener {
                    this@RedPacket.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Index 6 uses the egg animation and its images, and every other index uses the packet. The
     * cache key includes the reward, so each reward gets its own parsed composition.
     */
    private fun loadComposition(redPacket: com.netease.goldenegg.model.RedPacket) {
        GlobalScope.launch(Dispatchers.Main) {
            val task = if (redPacket.index != 6) {
                with(lottieView) {
                    setImageAssetsFolder("animation/packet/images")
                }
                replaceRewardText(packetJson ?: "", redPacket.coinReward).let {
                    // Parsing runs on IO, and await resumes on Main so setComposition touches the
                    // view on the UI thread.
                    async(Dispatchers.IO) {
                        LottieCompositionFactory.fromJsonStringSync(it, "packet-${redPacket.coinReward}")
                    }
                }
            } else {
                with(lottieView) {
                    setImageAssetsFolder("animation/egg/images")
                }
                replaceRewardText(eggJson ?: "", redPacket.coinReward).let {
                    async(Dispatchers.IO) {
                        LottieCompositionFactory.fromJsonStringSync(it, "egg-${redPacket.coinReward}")
                    }
                }
            }
            task.await().run {
                // If value is null the parse failed, and the current composition is left as it is.
                value?.run { lottieView.setComposition(this) }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                event.run {
                    // Offsets are measured from the raw position at ACTION_DOWN. y is subtracted
                    // because bottomMargin grows upward: dragging up 30px raises bottomMargin by
                    // 30.
                    val xOffset = rawX - touchDownX
                    val yOffset = rawY - touchDownY
                    (
                        (layoutParams as ViewGroup.MarginLayoutParams).also {
                            (savedLeftMargin.toFloat() + xOffset).run {
                                // Example: saved margin 10 plus offset -25 gives -15, which is
                                // clamped to 0. The upper limit is parent width minus view width,
                                // so the view stays inside.
                                if (this < 0) it.leftMargin = 0
                                else
                                    it.leftMargin = min(this.toInt(), (parent as View).width - width)
                            }
                            (savedBottomMargin - yOffset).run {
                                if (this < 0) it.bottomMargin = 0
                                else it.bottomMargin = min(this.toInt(), (parent as View).height - height)
                            }
                        }
                        ).run {
                            layoutParams = this
                        }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The touch counts as a click only if it moved less than touchSlop on both axes.
                if (abs(event.rawX - touchDownX) < touchSlop && abs(event.rawY - touchDownY) < touchSlop) {
                    performClick()
                }
                (layoutParams as ViewGroup.MarginLayoutParams).also {
                    // The released position becomes the base for the next drag.
                    savedLeftMargin = it.leftMargin
                    savedBottomMargin = it.bottomMargin
                    if (orientation == 0) {
                        defaultLeftMargin = it.leftMargin
                        defaultBottomMargin = it.bottomMargin
                    }
                }
            }
        }
        // Always returns true so that MOVE and UP events keep arriving after DOWN.
        return true
    }

    // 恢复默认margin
    fun applyDefaultMargins() {
        (layoutParams as ViewGroup.MarginLayoutParams).also {
            // The view always jumps to the shared defaults, but the saved margins are updated only
            // for orientation 0.
            it.leftMargin = defaultLeftMargin
            it.bottomMargin = defaultBottomMargin
            if (orientation == 0) {
                savedLeftMargin = defaultLeftMargin
                savedBottomMargin = defaultBottomMargin
            }
        }.apply {
            layoutParams = this
        }
    }
}
