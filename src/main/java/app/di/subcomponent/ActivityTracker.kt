/*
 * Keeps an app-wide record of live activities and lays a red packet overlay over selected game
 * screens. init must run first: it builds the Dagger graph, injects the application, stores it in
 * mApp and registers lifecycle callbacks. The callbacks add each created activity to a list and
 * drop it on destroy. On resume and pause of matching game classes they create, reset or report
 * the overlay through a map from activity to overlay. Other code can read the newest live
 * activity, the whole list, or a name-to-class table filled by registerGameActivity.
 */
package app.di.subcomponent

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cmcm.cmgame.activity.H5GameActivity
import com.cmcm.cmgame.activity.H5GameLandscapeActivity
import com.cmcm.cmgame.activity.H5PayGameActivity
import com.cmcm.cmgame.activity.H5PayGameLandscapeActivity
import com.ledong.lib.leto.main.LetoActivity
import com.ledong.lib.leto.main.LetoActivityL
import com.ledong.lib.leto.main.WebViewActivity
import com.netease.goldenegg.GoldenEggApp
import com.netease.goldenegg.ui.game.GameActivity
import com.netease.goldenegg.ui.my.MyActivity
import com.netease.goldenegg.ui.redpacket.RedPacketContainer
import app.calendar2.AnalyticsHelper
import app.calendar2.Logger
import app.calendar2.onApplyWindowInsets
import app.injector.redpacket.RedPacketSessionManager

object ActivityTracker {

    /**
     * Live activities in creation order, so the last entry is the newest one still alive, which
     * need not be the one on screen.
     */
    private val activities = arrayListOf<Activity>()

    /**
     * Keyed by Class.name, so registering the same class again replaces its entry instead of
     * adding a second one.
     */
    val gameActivityClasses = HashMap<String, Class<out Activity>>()

    /**
     * Null when no activity is alive, otherwise the last element of activities.
     */
    val topActivity: Activity?
        get() = if (activities.isNotEmpty()) activities[activities.size - 1] else null

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, which
     * GameSdkManager's constructor would hit.
     */
    lateinit var mApp: GoldenEggApp

    /**
     * Returns the backing list itself, typed read-only, so callers see it change as activities are
     * created and destroyed.
     */
    val allActivities: List<Activity>
        get() = ActivityTracker.activities

    /**
     * Call once at startup; each call registers another callbacks object with its own empty map.
     */
    fun init(goldenEggApp: GoldenEggApp) {
        mApp = goldenEggApp
        // DaggerAppComponent is the class Dagger generates from AppComponent; application() must
        // be given before build().
        DaggerAppComponent.builder()
            .application(mApp)
            .build()
            .inject(mApp)
        // Owned only by the callbacks: maps each game activity instance to its overlay, so an
        // instance gets at most one overlay.
        val map = HashMap<Activity, RedPacketContainer?>()
        mApp.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks(map))
    }

    // Tracks open activities and attaches a red packet overlay to game screens
    private class ActivityLifecycleCallbacks(private val map: HashMap<Activity, RedPacketContainer?>) :
        Application.ActivityLifecycleCallbacks {


        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            Logger.info("activityName:" + activity.javaClass.simpleName)

            // Immersive fullscreen flags are reapplied on every resume, only for exactly
            // LetoActivity, because javaClass is compared by equality and subclasses do not match.
            when (activity.javaClass) {
                LetoActivity::class.java -> {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }
            when (activity.javaClass) {
                H5GameLandscapeActivity::class.java,
                H5GameActivity::class.java,
                LetoActivity::class.java,
                LetoActivityL::class.java,
                H5PayGameActivity::class.java,
                H5PayGameLandscapeActivity::class.java,
                WebViewActivity::class.java -> {
                    // First resume of this instance builds the overlay; later resumes take the
                    // reset branch below.
                    if (!map.containsKey(activity)) {
                        val redPacketContainer = RedPacketContainer(activity)
                        // The inset listener below captures this same params object and changes
                        // its bottom margin.
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        val frameLayout = activity.findViewById<ViewGroup>(android.R.id.content)
                        frameLayout.addView(redPacketContainer, layoutParams)
                        // H5GameActivity and LetoActivity call setupPage(true) and keep the bottom
                        // margin equal to the bottom system window inset; the other listed classes
                        // call setupPage(true, 1) without margin tracking.
                        when (activity.javaClass) {
                            H5GameActivity::class.java,
                            LetoActivity::class.java -> {
                                redPacketContainer.setupPage(true)
                                val decorView = activity.window.decorView
                                decorView.onApplyWindowInsets {
                                    layoutParams.bottomMargin = it.systemWindowInsetBottom
                                }
                            }
                            else -> redPacketContainer.setupPage(true, 1)
                        }
                        // Recording the instance here is what stops a second overlay being added
                        // on the next resume.
                        map[activity] = redPacketContainer
                        // A tap opens MyActivity from the game activity and logs an analytics
                        // event.
                        redPacketContainer.setRedPacketClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                MyActivity.launch(activity)
                                AnalyticsHelper.trackEvent("ingame_redpacket_click")
                            }
                        })
                    } else if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        // Reset happens unless the activity requested
                        // SCREEN_ORIENTATION_LANDSCAPE; for example, coming back from MyActivity
                        // to an activity with unspecified orientation resets, one requesting
                        // landscape does not.
                        map[activity]?.resetGame()
                    }
                }
            }

        }


        /**
         * Reports PAUSED to the shared red packet session, also for GameActivity, which gets no
         * overlay on resume.
         */
        override fun onActivityPaused(activity: Activity) {
            when (activity.javaClass) {
                GameActivity::class.java, H5GameLandscapeActivity::class.java,
                H5GameActivity::class.java, LetoActivity::class.java, LetoActivityL::class.java,
                H5PayGameActivity::class.java, H5PayGameLandscapeActivity::class.java,
                WebViewActivity::class.java -> RedPacketSessionManager.getInstance()
                    .updateStatus("PAUSED")
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        }

        /**
         * Removing the instance from both collections stops them keeping destroyed activities and
         * their overlay views reachable.
         */
        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
            map.remove(activity)
        }

    }

    /**
     * For example, LetoActivity::class.java is stored under its fully qualified class name.
     */
    fun registerGameActivity(gameActivityGlass: Class<out Activity>) {
        gameActivityClasses[gameActivityGlass.name] = gameActivityGlass
    }

}
