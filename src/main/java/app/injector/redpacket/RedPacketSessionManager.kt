/*
 * Keeps one shared red packet game session and drives its countdown on the main thread. resume
 * creates the session on the server when there is no session id yet, and otherwise it sends a
 * status change. Server replies are stored in previousSession. A 50 ms handler loop copies that
 * into currentSession and counts down the current red packet there, notifying session listeners on
 * each tick. At zero the loop pauses the session, sends the red packet index to balance listeners
 * and clears currentSession. updateGameId should come before resume, since every request carries
 * gameId.
 */
package app.injector.redpacket

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import app.api.GoldenEggService
import app.api.LoginState
import app.calendar2.Logger
import app.di.factory.WalletViewModel
import app.di.subcomponent.ActivityTracker
import com.netease.goldenegg.model.GameSession
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RedPacketSessionManager {

    // --- Injected dependencies ---
    @Inject
    lateinit var apiService: GoldenEggService
    @Inject
    lateinit var walletRepository: WalletViewModel

    // --- State ---
    private var gameId: String? = null
    /**
     * currentSession is the copy the countdown changes on each tick, and it is refilled from
     * previousSession, the latest server reply, whenever it is null.
     */
    private var currentSession: GameSession? = null
    private var previousSession: GameSession? = null
    private var status: String = "PAUSED"
    /**
     * An empty id means no server session exists yet, so resume creates one.
     */
    private var sessionId: String = ""

    // --- Listeners ---
    private val sessionListeners = ArrayList<SessionListener>()
    private val roundFinishListeners = ArrayList<RoundFinishListener>()

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so
     * getInstance must first run on a thread that has a looper.
     */
    private val countdownHandler = CountdownHandler()

    /**
     * The cast throws unless the application held by ActivityTracker implements
     * HasAndroidInjector.
     */
    init {
        // Inject via ActivityTracker's app
        (ActivityTracker.mApp as HasAndroidInjector).androidInjector().inject(this)
    }

    // --- Listener registration API ---

    fun addSessionListener(listener: SessionListener) {
        sessionListeners.add(listener)
    }

    fun removeSessionListener(listener: SessionListener) {
        sessionListeners.remove(listener)
    }

    fun addRoundFinishListener(listener: RoundFinishListener) {
        roundFinishListeners.add(listener)
    }

    fun removeRoundFinishListener(listener: RoundFinishListener) {
        roundFinishListeners.remove(listener)
    }

    // --- Public control API ---

    fun updateGameId(gameId: String) {
        this.gameId = gameId
    }

    /**
     * Clears the session id and both copies but leaves status and any pending tick alone, so the
     * next resume creates a new session.
     */
    fun reset() {
        sessionId = ""
        currentSession = null
        previousSession = null
    }

    fun resume() {
        status = "RUNNING"
        if (TextUtils.isEmpty(sessionId)) {
            val uid = LoginState.userId
            if (uid != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        val session = apiService.createGameSession(uid, GameSession(gameId = gameId)).await().entity
                        if (session != null) {
                            previousSession = session
                            sessionId = session.entityId ?: ""
                            // The check is repeated because a pause may have arrived while the
                            // create request was in flight.
                            if (status == "RUNNING") {
                                scheduleTick()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            updateStatus("RUNNING")
        }
    }

    fun updateStatus(newStatus: String) {
        status = newStatus
        // A pause stops ticking locally at once, before any server reply.
        if (newStatus == "PAUSED") {
            cancelTick()
        }
        val uid = LoginState.userId
        // With no session id nothing is sent, so the status changes only locally.
        if (uid != null && !TextUtils.isEmpty(sessionId)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val session = apiService.updateGameSession(uid, sessionId, GameSession(status = newStatus, gameId = gameId)).await().entity
                    if (session != null) {
                        // The reply and the local status must both say running, so a pause issued
                        // after this request is not overridden by it.
                        if (session.status == "RUNNING" && status == "RUNNING") {
                            scheduleTick()
                        }
                        previousSession = session
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Listeners are told before reset, so they can still call notifyCurrentSession and see the
     * finished session.
     */
    fun finishRound() {
        roundFinishListeners.forEach { it.onRoundFinished() }
        reset()
    }

    /**
     * Refreshes the wallet and passes [newBalance] to every session listener.
     */
    private fun notifyBalanceChanged(newBalance: Int) {
        walletRepository.refreshBalance()
        sessionListeners.forEach { it.onBalanceChanged(newBalance) }
    }

    fun notifyCurrentSession() {
        currentSession?.let { notifySessionListeners(it) }
    }

    // --- Private helpers ---

    private fun notifySessionListeners(session: GameSession) {
        sessionListeners.forEach { it.onSessionUpdated(session) }
    }

    private fun scheduleTick() {
        // Removing pending ticks first keeps one tick chain alive, because both resume and
        // updateStatus replies schedule ticks.
        countdownHandler.removeMessages(1)
        countdownHandler.sendEmptyMessageDelayed(1, 50)
    }

    private fun cancelTick() {
        countdownHandler.removeMessages(1)
    }

    // --- Interfaces ---

    interface SessionListener {
        fun onSessionUpdated(session: GameSession)
        fun onBalanceChanged(newBalance: Int)
    }

    interface RoundFinishListener {
        fun onRoundFinished()
    }

    // --- Internal countdown handler ---

    private inner class CountdownHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what != 1) return

            if (currentSession == null) {
                currentSession = previousSession
            }
            if (currentSession?.currentRedPacket == null) return

            Logger.debug("index:${currentSession?.currentRedPacket?.index} openCountDown:${currentSession?.currentRedPacket?.openCountDown} index:${previousSession?.currentRedPacket?.index}")

            // Each tick subtracts the 50 ms delay: for example 120 becomes 70, then 20, then -30,
            // which is clamped to 0, so the round ends on the third tick.
            currentSession?.currentRedPacket?.openCountDown =
                currentSession!!.currentRedPacket!!.openCountDown - 50

            if (currentSession!!.currentRedPacket!!.openCountDown < 0) {
                currentSession!!.currentRedPacket!!.openCountDown = 0
            }

            notifySessionListeners(currentSession!!)

            if (currentSession!!.currentRedPacket!!.openCountDown == 0) {
                // This stops ticking and tells the server to pause. Clearing currentSession makes
                // the next run start from previousSession.
                updateStatus("PAUSED")
                notifyBalanceChanged(currentSession!!.currentRedPacket!!.index)
                currentSession = null
                Logger.debug("红包转动一圈======")
                return
            }

            sendEmptyMessageDelayed(1, 50)

            // A newer server copy for the same red packet index replaces the ticking object, and
            // its countdown takes over. A copy for another index is used only after currentSession
            // is cleared.
            if (currentSession?.currentRedPacket?.index == previousSession?.currentRedPacket?.index) {
                currentSession = previousSession
            }
        }
    }

    companion object {
        private var instance: RedPacketSessionManager? = null

        // Double-checked lazy creation of the shared manager
        fun getInstance(): RedPacketSessionManager {
            // The first call builds the manager, which runs injection and binds the handler.
            return instance ?: synchronized(this) {
                instance ?: RedPacketSessionManager().also { instance = it }
            }
        }
    }
}
