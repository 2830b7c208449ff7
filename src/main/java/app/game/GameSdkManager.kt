/*
 * Wraps the mini-game SDK in a lazily created singleton. init configures the SDK, its HTTP request
 * queue and a lifecycle listener, and registers the SDK's activity classes with ActivityTracker.
 * The constructor fills apiService through the application's Android injector, so
 * ActivityTracker.init must already have run. The account sync, game launch and game center calls
 * pass the stored application context, which stays null until init runs. When the SDK shows a
 * game, the listener asks the backend for the matching game and passes its gameId to the red
 * packet session.
 */
package app.game

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.kymjs.rxvolley.RxVolley
import com.kymjs.rxvolley.http.RequestQueue
import com.ledong.lib.leto.Leto
import com.ledong.lib.leto.main.LetoActivity
import com.ledong.lib.leto.main.LetoActivityL
import com.ledong.lib.leto.main.WebViewActivity
import com.mgc.leto.game.base.LetoCore
import com.mgc.leto.game.base.MgcAccountManager
import com.mgc.leto.game.base.bean.LoginResultBean
import com.mgc.leto.game.base.interfaces.ILetoGameContainer
import com.mgc.leto.game.base.listener.ILetoLifecycleListener
import com.mgc.leto.game.base.listener.SyncUserInfoListener
import com.mgc.leto.game.base.utils.BaseAppUtil
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.QueryGameRequest
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.model.UserInfo
import app.api.GoldenEggService
import app.di.subcomponent.ActivityTracker
import app.calendar2.Logger
import app.injector.redpacket.RedPacketSessionManager
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GameSdkManager private constructor() {

    /**
     * Filled in the init block and read only by LetoLifecycleListener.
     */
    @Inject
    lateinit var apiService: GoldenEggService

    init {
        // Throws ClassCastException if the application does not implement HasAndroidInjector.
        val injector: HasAndroidInjector = ActivityTracker.mApp as HasAndroidInjector
        injector.androidInjector().inject(this)
    }

    companion object {
        /**
         * Shared through the companion and set by init; null before that.
         */
        private var appContext: Context? = null
        private var instance: GameSdkManager? = null

        /**
         * Double-checked lazy creation locked on the companion's class; the first call runs the
         * injection in the constructor.
         */
        fun getInstance(): GameSdkManager {
            if (instance == null) {
                synchronized(javaClass) {
                    if (instance == null) {
                        instance = GameSdkManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun syncUser(user: UserInfo) {
        // Runs on the IO dispatcher in GlobalScope, so the sync is not tied to any screen; a null
        // mobile is sent as an empty string.
        GlobalScope.launch(Dispatchers.IO) {
            MgcAccountManager.syncAccount(
                appContext, user.entityId,
                user.mobile ?: "",
                user.nickname,
                user.avatar, true,
                object : SyncUserInfoListener {
                    // Failures are only logged; nothing retries.
                    override fun onFail(code: String, message: String) {
                        Logger.error("sync user info fail, code=[$code], message=[$message]")
                    }

                    override fun onSuccess(loginResultBean: LoginResultBean) {
                        Logger.debug("sync user info success: ${Gson().toJson(loginResultBean)}")
                    }
                })
        }
    }

    /**
     * Both launchers open the game by its factGameId, not the app's own gameId.
     */
    fun launchGame(game: Game) {
        Leto.getInstance().jumpMiniGameWithAppId(appContext, game.factGameId)
    }

    fun launchRecentGame(game: RecentPlayGame) {
        Leto.getInstance().jumpMiniGameWithAppId(appContext, game.factGameId)
    }

    fun openGameCenter() {
        Leto.getInstance().startGameCenter(appContext)
    }

    fun init(application: Application) {
        appContext = application
        LetoCore.setRemoveLocationPermission(true)
        Leto.init(
            application.applicationContext,
            "YOUR_LETO_APP_ID"
        )

        Leto.getInstance().setLetoLifecycleListener(LetoLifecycleListener())
        // The request queue's storage path comes from BaseAppUtil's default save path for the name
        // RxVolley.
        RxVolley.setRequestQueue(
            RequestQueue.newRequestQueue(
                BaseAppUtil.getDefaultSaveRootPath(application, "RxVolley")
            )
        )

        // Stored by class name in ActivityTracker.gameActivityClasses; a second init overwrites
        // the same three entries.
        ActivityTracker.registerGameActivity(LetoActivity::class.java)
        ActivityTracker.registerGameActivity(LetoActivityL::class.java)
        ActivityTracker.registerGameActivity(WebViewActivity::class.java)
    }

    /**
     * Inner so its callbacks can reach the outer instance's apiService.
     */
    inner class LetoLifecycleListener : ILetoLifecycleListener {
        // Looks up the shown game and hands its id to the red packet session
        override fun onLetoAppShown(iLetoContainer: ILetoGameContainer, gameId: String) {
            // The SDK's gameId goes in as factGameId and the query maps it to the app's own
            // gameId; a null entity leaves the session unchanged, and any exception, including one
            // from await, is printed and dropped.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val request = QueryGameRequest(gameType = 3, factGameId = gameId)
                    val game = apiService.queryGames(request).await().entity
                    game?.let {
                        RedPacketSessionManager.getInstance().updateGameId(it.gameId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * This and the remaining callbacks do nothing.
         */
        override fun onLetoAppExit(iLetoContainer: ILetoGameContainer, gameId: String) {
        }

        override fun onLetoAppLaunched(iLetoContainer: ILetoGameContainer, s: String) {
        }

        override fun onLetoAppLoaded(iLetoContainer: ILetoGameContainer, gameId: String) {
        }

        override fun onLetoAppPaused(iLetoContainer: ILetoGameContainer, gameId: String) {
        }

        override fun onLetoAppResumed(iLetoContainer: ILetoGameContainer, gameId: String) {
        }

    }
}
