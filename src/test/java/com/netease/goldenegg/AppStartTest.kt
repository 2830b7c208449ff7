/*
 * Covers app start on top of AppTest. A first launch logs in as a device guest and fills the home
 * tab. A repeated launch goes from the splash straight to the main screen. Refused permissions
 * still end at the main screen. A home tab that failed to load recovers through its retry button
 * once the server is back.
 */
package com.netease.goldenegg

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.LoginState
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {

    @Test
    fun firstStartLogsInAsGuestAndFillsTheHomeTab() {
        val main = launchApp()
        val games = main.findViewById<RecyclerView>(R.id.gameList)
        waitFor("game modules") { (games.adapter?.itemCount ?: 0) > 0 }
        assertEquals("DEVICE", LoginState.loginType)
        waitFor("user name") { main.findViewById<TextView>(R.id.userName).text.isNotEmpty() }
        saveScreenshot(main, "main")
    }

    @Test
    fun secondStartGoesStraightToMain() {
        launchApp()
        // launchApp has already left a logged-in device behind, so this second splash is the one
        // under test. It must start MainActivity and finish itself.
        val splash = start(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val next = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun permissionsDeniedForGoodStillLeadToMain() {
        // A fixed device id is set by hand because the splash is started directly here. Going
        // directly also skips launchApp, which would grant the permissions.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val splash = start(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        repeat(2) { // phone state, then storage; the app is not asked to show a rationale: "never ask again"
            val request = org.robolectric.Shadows.shadowOf(splash).lastRequestedPermission
            // Each request is answered with every permission denied (-1 for each), so the loop
            // covers both prompts the splash raises in turn.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        }
        assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun withTheServerDownTheHomeTabOffersARetryThatLoadsItOnceTheServerIsBack() {
        val port = server.port()
        // The port is kept so the server can come back at the same address the app was already
        // given.
        server.stop()
        val main = launchApp()
        val home = main.supportFragmentManager.fragments.first { it is com.netease.goldenegg.ui.recommend.RecommendFragment }
        val retry = home.requireView().findViewById<android.view.View>(R.id.retry)
        waitFor("error view") { retry.isShown }
        // Reassigns the shared server, so later tests talk to the restarted one.
        server = standin.server.ApiServer.start(port)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS) // clicks are debounced by a second
        retry.performClick()
        val games = main.findViewById<RecyclerView>(R.id.gameList)
        waitFor("game modules") { (games.adapter?.itemCount ?: 0) > 0 }
    }
}
