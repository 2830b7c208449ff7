package com.netease.goldenegg

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.ApiServer
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Runs the app against the stand-in API server, which is started once and set as the app's API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    val app: GoldenEggApp get() = RuntimeEnvironment.getApplication() as GoldenEggApp

    /**
     * Starts the launcher activity as Android does, and follows it to the screen it opens. Each
     * call is a new device, so the server makes a new guest for it.
     */
    fun launchApp(deviceId: String = java.util.UUID.randomUUID().toString().replace("-", "").take(16)): MainActivity {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(SplashActivity::class.java, launcher)
        return follow(splash, MainActivity::class.java)
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    /** Starts the activity that [from] asked for, which must be of [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertTrue("expected $type, got $next", next?.component?.className == type.name)
        return start(type, next)
    }

    /** Builds [activity] again from its saved state, as a rotation does. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T =
        (controllers.first { it.get() === activity } as ActivityController<T>).recreate().get()

    /** Lets the main looper and the network run until [done] holds. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @After
    fun closeActivities() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) {
                server = ApiServer.start(0)
                System.setProperty("goldenegg.api.base", server.baseUrl())
                System.setProperty("goldenegg.report.url", server.baseUrl() + "report")
                // The server starts a day's quotas over at midnight. Near it, its clock goes back half an hour
                // (not ahead: the app counts whole days from the server's times to its own).
                val toMidnight = Duration.between(ZonedDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()))
                if (toMidnight < Duration.ofMinutes(30)) server.advanceClock(-Duration.ofMinutes(30).toMillis())
            }
        }
    }
}
