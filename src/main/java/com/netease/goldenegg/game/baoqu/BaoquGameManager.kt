/*
 * Wraps the CmGameSdk mini-game SDK behind a lazily created singleton that gets its API service
 * and context by injection. initCmGameSdk configures the SDK, registers a local receiver for
 * game-state broadcasts and registers the SDK's game activities with ActivityTracker, so it should
 * run before the other calls. syncBaoquLoginInfo links the SDK account to a server-side binding,
 * using a one-shot SDK callback and the "baoqu_login_info" preference as a cache shared between
 * the two. When a game starts, the receiver looks the game up on the server and hands its id to
 * RedPacketSessionManager; startGame and startRecentGame launch H5 games by factGameId.
 */
package com.netease.goldenegg.game.baoqu

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.IGameAccountCallback
import com.cmcm.cmgame.activity.H5GameActivity
import com.cmcm.cmgame.activity.H5GameLandscapeActivity
import com.cmcm.cmgame.activity.H5PayGameActivity
import com.cmcm.cmgame.activity.H5PayGameLandscapeActivity
import com.cmcm.cmgame.gamedata.CmGameAppInfo
import com.netease.goldenegg.model.BaoquLoginInfo
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.QueryGameRequest
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.model.UserInfo
import app.api.GoldenEggService
import app.di.subcomponent.ActivityTracker
import app.calendar2.Logger
import app.calendar2.PrefsHelper
import app.image.GlideImageLoader
import app.injector.redpacket.RedPacketSessionManager
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BaoquGameManager {

    @Inject
    lateinit var apiService: GoldenEggService

    @Inject
    lateinit var context: Context

    /**
     * Fields are usable only after this. ActivityTracker.mApp must implement HasAndroidInjector, or
     * the cast throws.
     */
    init {
        (ActivityTracker.mApp as HasAndroidInjector).androidInjector().inject(this)
    }

    companion object {
        private var instance: BaoquGameManager? = null
        /**
         * Creating the instance runs injection, so ActivityTracker.mApp must already be set before
         * the first call. The inner null check stops a second thread that also saw null from
         * building another instance.
         */
        fun getInstance(): BaoquGameManager {
            if (instance == null) {
                synchronized(javaClass) {
                    if (instance == null) {
                        instance = BaoquGameManager()
                    }
                }
            }

            return instance!!
        }
    }

    private fun setupGameAccount() {
        // The callback removes itself after the first code arrives, so each setupGameAccount call
        // caches at most one reported code.
        CmGameSdk.setGameAccountCallback(object : IGameAccountCallback {
            override fun onGameAccount(loginInfoCode: String) {
                Logger.debug("game account callback received")
                PrefsHelper.put(context, "baoqu_login_info", loginInfoCode)
                CmGameSdk.removeGameAccountCallback()
            }

        })

        // 登出
        CmGameSdk.clearCmGameAccount()
    }

    fun initCmGameSdk(application: Application) {
        // 宝趣
        val cmAppInfo = CmGameAppInfo()
        // 设置获取到的宝趣APPID
        cmAppInfo.appId = "YOUR_BAOQU_APP_ID"
        cmAppInfo.appHost = "https://minigame-svc.example"
        cmAppInfo.ttInfo = CmGameAppInfo.TTInfo().apply {
            rewardVideoId = "YOUR_TT_REWARD_VIDEO_ID"
        }

        cmAppInfo.gdtAdInfo = CmGameAppInfo.GDTAdInfo().apply {
            appId = "YOUR_BAOQU_APP_ID"
            rewardVideoId = "YOUR_GDT_REWARD_VIDEO_ID"
        }
        cmAppInfo.rewardAdProbability = 50
        //自定义游戏试玩主页取消二次退出弹窗
        cmAppInfo.quitGameConfirmFlag = false
        //自定义游戏试玩主页去除漂浮菜单按钮
        cmAppInfo.showGameMenu = false
        // 自定义游戏试玩主页去除登录入口
        cmAppInfo.showLogin = false
        // 开启h5支付
        cmAppInfo.needH5Pay = true
        // Must run before any other CmGameSdk call in this class, since it hands the SDK its
        // configuration and a Glide-backed image loader.
        CmGameSdk.initCmGameSdk(application, cmAppInfo, GlideImageLoader())

        // 接收宝趣游戏状态广播
        registerGameStateReceiver(application)

        // Registers both portrait and landscape variants of the free and paid H5 game activities.
        ActivityTracker.registerGameActivity(H5GameActivity::class.java)
        ActivityTracker.registerGameActivity(H5GameLandscapeActivity::class.java)
        ActivityTracker.registerGameActivity(H5PayGameActivity::class.java)
        ActivityTracker.registerGameActivity(H5PayGameLandscapeActivity::class.java)
    }

    fun syncBaoquLoginInfo(user: UserInfo) {
        // Runs on the IO dispatcher because each await blocks on a network call. setupGameAccount
        // runs first, so the SDK account is cleared before any restore.
        GlobalScope.launch(Dispatchers.IO) {
            setupGameAccount()
            try {
                // A null entity ends the sync without restoring any account.
                val bindingData = apiService.getBaoquBinding().await().entity ?: return@launch
                // A null code from the server is treated the same as an empty one, meaning not yet
                // bound.
                var existedLoginInfoCode = bindingData.loginInfoCode ?: ""
                Logger.debug("existedLoginInfoCode isEmpty=" + TextUtils.isEmpty(existedLoginInfoCode))
                //尚未绑定
                if (TextUtils.isEmpty(existedLoginInfoCode)) {
                    // 从缓存中获取
                    existedLoginInfoCode = PrefsHelper.get(context, "baoqu_login_info", "")
                    // Binds the code cached by the account callback to the server's entityId, so
                    // later syncs take the code from the server.
                    apiService.bindBaoqu(BaoquLoginInfo(bindingData.entityId, existedLoginInfoCode)).await()
                    Logger.info("first bind baoqu loginInfo")
                }
                // Restores with either the server's code or the one just bound, then caches it so
                // prefs match the server.
                CmGameSdk.restoreCmGameAccount(existedLoginInfoCode)
                Logger.info("baoqu game sdk login success")
                PrefsHelper.put(context, "baoqu_login_info", existedLoginInfoCode)
            } catch (e: Exception) {
                // Network and SDK failures are only printed; nothing is retried until the next
                // sync.
                e.printStackTrace()
            }
        }

    }

    fun registerGameStateReceiver(context: Context) {
        // Every call adds another receiver for the "cmgamesdk_game_state" action, so calling this
        // twice handles each broadcast twice.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val gameId = intent.getStringExtra("game_id")
                val gameName = intent.getStringExtra("game_name")
                val gameType = intent.getIntExtra("game_type", 0)
                val gameState = intent.getStringExtra("game_state")

                when (gameState) {
                    "start" -> {
                        // Only "start" does work: it queries the server for the SDK's game id and,
                        // when a game comes back, passes that game's gameId to the red packet
                        // session.
                        GlobalScope.launch(Dispatchers.IO) {
                            try {

                                val gameResponseI =
                                    apiService.queryGames(QueryGameRequest(2, gameId)).await()

                                var game = gameResponseI.entity

                                // 设置gameId
                                if (game != null) {
                                    RedPacketSessionManager.getInstance()
                                        .updateGameId(game.gameId)
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    "update" -> {
                    }
                    "exit" -> {
                    }
                }

                // Logging runs for every broadcast, whatever its state; a missing play_time reads
                // as 0.
                val playTime = intent.getLongExtra("play_time", 0)
                Logger.info("GameStateBroadcast::gameId:$gameId gameName:$gameName gameType:$gameType" +
                    " gameState:$gameState playTime：$playTime")
            }
        }, IntentFilter("cmgamesdk_game_state"))

    }

    fun startGame(game: Game) {
        // Uses factGameId, the id handed to the SDK, rather than the game's own gameId.
        CmGameSdk.startH5Game(game.factGameId)
    }

    fun startRecentGame(recentPlayGame: RecentPlayGame) {
        CmGameSdk.startH5Game(recentPlayGame.factGameId)
    }

}
