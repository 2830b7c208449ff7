/*
 * Hosts the red packet view and, on game pages, keeps the shared session manager's status in step
 * with how recently the user touched the screen. Attaching resumes the manager and starts a chain
 * of handler messages, one every 5000 ms. Each tick reports RUNNING while the last touch is under
 * 5 seconds old and the red packet is not playing, and otherwise ends the chain and reports
 * PAUSED. A later touch restarts a stopped chain, and detaching cancels it. setupPage has to run
 * before the view is attached, because attach, detach and touch all read gamePage.
 */
package com.netease.goldenegg.ui.redpacket

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar2.EventReporter
import app.calendar2.Logger
import app.injector.redpacket.RedPacketSessionManager
import com.netease.goldenegg.R

class RedPacketContainer(context: Context): ConstraintLayout(context) {

    /**
     * Posted on every attach, game page or not, to ask the manager to notify its current session;
     * being an object, the same instance is reused.
     */
    private object GameStartRunnable: Runnable {
        override fun run() {
            RedPacketSessionManager.getInstance().notifyCurrentSession()
        }
    }

    /**
     * 游戏会话的定时更新是否正在进行
     */
    private var sessionRunning = false

    /**
     * Bound to the looper of the thread that builds the view; message 1 is the only tick it
     * handles, and it reposts itself to keep the chain alive.
     */
    private val sessionHandler = SessionHandler()

    /**
     * Passes each click unchanged to the wrapped listener.
     */
    private class ClickListenerWrapper(val listener: OnClickListener): OnClickListener {
        override fun onClick(view: View) {
            this.listener.onClick(view)
        }
    }

    private inner class SessionHandler: Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // Touch at 10000 and tick at 13000 gives 3000, so RUNNING is reported and the next
                // tick is scheduled; a tick at 18000 gives 8000, so the session pauses.
                val lastTouchTimeInterval: Long = System.currentTimeMillis() - lastTouchTime
                if (lastTouchTimeInterval < 5000 && !findViewById<RedPacket>(R.id.redPacket).isPlaying()) {
                    Logger.debug("updateGameSession------------")
                    RedPacketSessionManager.getInstance().updateStatus("RUNNING")
                    sendEmptyMessageDelayed(1, 5000)
                } else {
                    sessionRunning = false
                    RedPacketSessionManager.getInstance().updateStatus("PAUSED")
                }
            }
        }
    }

    /**
     * 是否为游戏页面
     */
    private var gamePage: Boolean = false
    /**
     * Stays -1 until the first touch, so the interval is huge and an untouched session pauses on
     * its first tick.
     */
    private var lastTouchTime = -1L

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_red_packet_container, this, true)
    }

    /**
     * orientation defaults to 0 and is passed straight to the red packet's setup.
     */
    fun setupPage(isGamePage: Boolean , orientation: Int = 0) {
        this.gamePage = isGamePage
        findViewById<RedPacket>(R.id.redPacket).setup(orientation)
    }

    fun resetGame() {
        findViewById<RedPacket>(R.id.redPacket).applyDefaultMargins()
    }

    override fun onAttachedToWindow(){
        super.onAttachedToWindow()
        if (gamePage) {
            EventReporter.getInstance().logUniqueEvent("first_game_unique_play")
            RedPacketSessionManager.getInstance().resume()
            // The first tick comes 5000 ms after attach.
            sessionHandler.sendEmptyMessageDelayed(1, 5000)
            sessionRunning = true
        }
        post(GameStartRunnable)
    }

    override fun onDetachedFromWindow(){
        super.onDetachedFromWindow()
        if (gamePage) {
            // Removing message 1 ends the tick chain, so no further status updates arrive while
            // the view is detached.
            sessionHandler.removeMessages(1)
            RedPacketSessionManager.getInstance().updateStatus("PAUSED")
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (gamePage) {
            lastTouchTime = System.currentTimeMillis()
            // The running flag stops touches from scheduling a second tick chain alongside the one
            // already queued.
            if (!sessionRunning && !findViewById<RedPacket>(R.id.redPacket).isPlaying()){
                RedPacketSessionManager.getInstance().updateStatus("RUNNING")
                sessionHandler.sendEmptyMessageDelayed(1,5000)
                sessionRunning = true
            }
        }
        //将触摸事件分发给父布局的第一个子视图
        (this.parent as ViewGroup).getChildAt(0).dispatchTouchEvent(event)
        // Returning true consumes the whole gesture. The line above assumes the parent is a
        // ViewGroup with at least one child.
        return true
    }

    fun setRedPacketClickListener(listener: OnClickListener) {
        findViewById<RedPacket>(R.id.redPacket).setOnClickListener(ClickListenerWrapper(listener))
    }
}
