/*
 * Drives the make-money tab (MyFragment) through Robolectric, both inside MainActivity and in a
 * standalone MyActivity, against an HTTP server whose wallet and clock the tests read and change
 * directly. A test opens the tab with tab() or startMy(), waits for the task RecyclerView to fill,
 * then presses views through tap() and compares the texts shown with the server's wallet.
 * Server-side setup goes through post(), which sends raw JSON calls under the logged-in session.
 * Where a test moves the server clock back in time, a finally block moves it forward again, so the
 * rest of the test runs on today. reward() reads and dismisses each reward dialog, and
 * FakeCalendar takes the place of the calendar provider where a test needs a calendar reminder.
 */
package com.netease.goldenegg.my

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract.Events
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.LoginState
import com.netease.goldenegg.AppTest
import com.netease.goldenegg.R
import com.netease.goldenegg.saveScreenshot
import com.netease.goldenegg.dialog.AboutRulesDialog
import com.netease.goldenegg.dialog.CommonRewardDialog
import com.netease.goldenegg.dialog.EveryDayCheckInDialog
import com.netease.goldenegg.dialog.TreasureBoxDialog
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.my.MyActivity
import com.netease.goldenegg.ui.my.MyFragment
import com.netease.goldenegg.ui.setting.AccountSettingActivity
import com.netease.goldenegg.ui.withdraw.MyIncomeActivity
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The make-money tab (MyFragment) from the app's start, against the stand-in server and ad SDKs. */
class MakeMoneyTabTest : AppTest() {
    /**
     * MyActivity controllers that a test builds by hand rather than through start(). They are
     * collected here so that closeOwn can tear them down after the test.
     */
    private val own = ArrayList<ActivityController<MyActivity>>()

    /**
     * runCatching wraps each teardown, so a controller that is already destroyed, or that fails to
     * stop, does not keep the rest from closing.
     */
    @After
    fun closeOwn() = own.forEach { runCatching { it.pause().stop().destroy() } }

    @Test
    fun tabLoadsBalanceCalendarTasksBoxAndWithdrawMarquee() {
        tab()
        // The withdrawal is made before the standalone MyActivity starts, so the marquee has a
        // withdraw record to show when the tab loads.
        withdrawOnServer()
        val my = startMy()
        waitFor("marquee") { my.text(R.id.text1).contains("刚刚提现了 0.3元") }
        val wallet = server.wallet(LoginState.userId)!!
        waitFor("balance") { my.text(R.id.tvCashIncome) == "7.7" }
        // The coin figure is compared with the wallet as read just above rather than with a fixed
        // number, because the check-in done on opening the tab has already paid into it.
        assertEquals("${wallet["coin"]}", my.text(R.id.tvIngotsIncome))
        assertEquals("已累计签到1天", my.text(R.id.tvAlreadySignIn))
        assertEquals("首次玩游戏，可领200元宝", my.row("玩游戏，拿首圈").text(R.id.tvTaskDesc))
        assertEquals("+100", my.row("开启推送").text(R.id.tvTaskReward))
        // The box row can still be counting down when the tab first shows, so this waits for its
        // text instead of asserting it at once.
        waitFor("box") { my.row("开宝箱").text(R.id.tvOpenBoxWaitTime) == "领宝箱了" }
        assertEquals("看视频领元宝(0/5)", my.row("看视频").text(R.id.tvTaskName))
        // The PNG goes to target/my-tab.png, relative to the test's working directory.
        saveScreenshot(my.requireActivity(), "my-tab")
    }

    @Test
    fun checkInRunsOnceAndItsDialogOffersTheVideoForTheExtra() {
        // In calendarReminderAsksPermissionAddsTheEventAndPaysOnce the permissions are missing and
        // tvGetMore asks for them. Here they are granted before the app starts, and tvGetMore
        // leads to the check-in video instead.
        calendar()
        shadowOf(app).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        val (main, my) = tab()
        val dialog = main.dialog(EveryDayCheckInDialog::class.java)
        assertEquals("+20元宝!", dialog.requireView().text(R.id.tvRewardValue))
        // The dialog shows 20 while the wallet holds 10. The check-in pays the day's total less
        // its extra part, and the extra 10 comes with the video tapped below, taking the wallet to
        // 20.
        assertEquals(10L, server.wallet(LoginState.userId)!!["coin"])
        assertEquals("赚更多", my.text(R.id.tvCheckInOther))
        val cells = my.requireView().findViewById<RecyclerView>(R.id.rvSignIns)
        // Child 6 is the seventh cell, so the folded calendar must have laid out at least seven
        // days.
        assertEquals("7天 188", cells.getChildAt(6).let { it.text(R.id.tvDay) + " " + it.text(R.id.tvReward) })
        tap(my.requireView().findViewById(R.id.tvUnfoldCalendar))
        // Unfolding rebinds the list to 30 cells and switches the toggle's text, so both are
        // awaited together.
        waitFor("30 days") { cells.childCount == 30 && my.text(R.id.tvUnfoldCalendar) == "收起" }
        tap(dialog.requireView().findViewById(R.id.tvGetMore))
        assertEquals("+10元宝! 签到视频奖励已到账", main.reward())
        assertEquals(20L, server.wallet(LoginState.userId)!!["coin"])
        // Once the day's video is paid, tvCheckInOther is gone from the tab, so the wait ends when
        // findViewById returns null.
        waitFor("ad-watched day") { my.requireView().findViewById<View>(R.id.tvCheckInOther) == null }
    }

    @Test
    fun remedyCheckInAfterAMissedDayPaysYesterday() {
        // The first login and check-in land two days ago, which leaves yesterday empty. The
        // finally block restores today's clock even if tab() fails.
        server.advanceClock(-2 * DAY)
        try {
            tab()
        } finally {
            server.advanceClock(2 * DAY)
        }
        val my = startMy()
        // Reopening today checks in again. The wallet reaches 20 only after this second payment
        // (10 for each check-in, as in checkInRunsOnceAndItsDialogOffersTheVideoForTheExtra).
        waitFor("today's check-in") { server.wallet(LoginState.userId)!!["coin"] == 20L }
        val cells = my.requireView().findViewById<RecyclerView>(R.id.rvSignIns)
        // The calendar is bound after the check-in reply, so the remedy label in cell 1 is
        // awaited.
        waitFor("remedy cell") { cells.getChildAt(1)?.text(R.id.tvCheckInOther) == "补签" }
        tap(cells.getChildAt(1))
        assertEquals("+20元宝! 签到成功，奖励已到账", my.requireActivity().reward())
        waitFor("yesterday checked") { cells.getChildAt(1)?.findViewById<View>(R.id.ivHook)?.visibility == View.VISIBLE }
        // Three days count: the check-in two days ago, yesterday's remedy and today's check-in.
        assertEquals("已累计签到3天", my.text(R.id.tvAlreadySignIn))
    }

    @Test
    fun aStreakNearTheCalendarsEndShowsItsLastDays() {
        tab()
        // 27 days in a row before today make a streak of 28 on the 30-day calendar.
        for (day in 1..27L) {
            server.advanceClock(-day * DAY)
            try {
                // Each past day is checked in by a direct PATCH while the server clock sits on
                // that day, and the finally block returns the clock to today before the next day.
                post("user/${LoginState.userId}/checkin/today", """{"status":"HAS_CHECKIN"}""", "PATCH")
            } finally {
                server.advanceClock(day * DAY)
            }
        }
        val cells = startMy().requireView().findViewById<RecyclerView>(R.id.rvSignIns)
        // Near the end of the 30 days the calendar is expected to lay out six cells, the last of
        // them day 30.
        waitFor("calendar") { cells.childCount == 6 }
        assertEquals("30天", cells.getChildAt(5).text(R.id.tvDay))
    }

    @Test
    fun theCheckInDialogIsBackAfterARotation() {
        // recreate hands back the rebuilt MainActivity. Its check-in dialog must be restored with
        // the same reward text, without another check-in.
        val main = recreate(tab().first)
        assertEquals("+20元宝!", main.dialog(EveryDayCheckInDialog::class.java).requireView().text(R.id.tvRewardValue))
    }

    @Test
    fun claimingReadyTasksPaysThemWithTheirTextAndRemovesTheRows() {
        tab()
        // Starting a game session on the server starts the red-packet countdown that the clock
        // advance below runs out.
        post("user/${LoginState.userId}/game-session", """{"game_id":"g-h5-1"}""")
        server.advanceClock(20_000) // the round's first red packet is paid
        val my = startMy()
        // The standalone tab loads the tasks afresh, so the row turns claimable only once the
        // reply reports the paid red packet.
        waitFor("red packet ready") { my.row("玩游戏，拿首圈").text(R.id.tvDoTask) == "去领取" }
        tap(my.row("玩游戏，拿首圈").findViewById(R.id.tvDoTask))
        assertEquals("+200元宝! 首圈红包奖励已到账", my.requireActivity().reward())
        assertEquals("去领取", my.row("开启推送").text(R.id.tvDoTask)) // notifications are on
        tap(my.row("开启推送").findViewById(R.id.tvDoTask))
        assertEquals("+100元宝! 开启推送奖励已到账", my.requireActivity().reward())
        // Once both one-time tasks are claimed their rows leave the list, leaving these three in
        // this order.
        waitFor("new-user rows removed") { my.rows().map { it.text(R.id.tvTaskName) } == listOf("开宝箱领大礼", "玩游戏", "看视频领元宝(0/5)") }
    }

    @Test
    fun treasureBoxOpensCountsDownAndPaysMoreForAVideo() {
        val (main, my) = tab()
        tap(my.row("开宝箱").findViewById(R.id.tvDoTask))
        val box = main.dialog(TreasureBoxDialog::class.java)
        assertEquals("+40元宝!", box.requireView().text(R.id.tvRewardValue))
        assertEquals("看视频再赚60元宝", box.requireView().text(R.id.tvGetMore))
        // The regex lets a few seconds of the ten-minute countdown pass before the check: it
        // accepts 00:10:00 or any 00:09:5x.
        waitFor("countdown") { my.row("开宝箱").text(R.id.tvOpenBoxWaitTime).matches(Regex("00:(10:00|09:5\\d)")) }
        assertFalse(my.row("开宝箱").findViewById<View>(R.id.tvDoTask).isEnabled)
        tap(box.requireView().findViewById(R.id.tvGetMore))
        assertEquals("+60元宝! 宝箱视频奖励已到账", main.reward())
        // Only the main looper is idled here, not the server clock, so the row's return to 领宝箱了
        // comes from the countdown the tab runs itself.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        assertEquals("领宝箱了", my.row("开宝箱").text(R.id.tvOpenBoxWaitTime))
        assertTrue(my.row("开宝箱").findViewById<View>(R.id.tvDoTask).isEnabled)
    }

    @Test
    fun watchingAVideoPaysCoinsAndStartsTheCooldownUntilTheQuotaIsUsed() {
        val (main, my) = tab()
        val before = server.wallet(LoginState.userId)!!["coin"]!!
        tap(my.row("看视频").findViewById(R.id.tvDoTask))
        assertEquals("+50元宝! 看视频奖励已到账", main.reward())
        val after = server.wallet(LoginState.userId)!!["coin"]!!
        // The wallet is compared with the figure read before the tap, so coins paid earlier (the
        // check-in) do not matter.
        assertEquals(before + 50, after)
        waitFor("balance") { my.text(R.id.tvIngotsIncome) == "$after" }
        waitFor("quota used") { my.row("看视频").text(R.id.tvTaskName) == "看视频领元宝(1/5)" }
        // Right after a watch the button stays disabled for the cooldown.
        assertFalse(my.row("看视频").findViewById<View>(R.id.tvDoTask).isEnabled)
        for (watched in 2..5) { // after each cooldown, the last of the day
            // Both clocks move by a minute: the server's, so that it accepts the next claim, and
            // the looper's, so that the row's own cooldown ends.
            server.advanceClock(60_000)
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
            waitFor("cooldown over") { my.row("看视频").findViewById<View>(R.id.tvDoTask).isEnabled }
            tap(my.row("看视频").findViewById(R.id.tvDoTask))
            // The reward dialog is dismissed so that the next tap reaches the tab.
            main.reward()
            waitFor("quota used") { my.row("看视频").text(R.id.tvTaskName) == "看视频领元宝($watched/5)" }
        }
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS) // a finished task has no countdown to run out
        val done = my.row("看视频").findViewById<TextView>(R.id.tvDoTask)
        assertEquals("已完成", done.text.toString())
        assertFalse(done.isEnabled)
    }

    @Test
    fun videoTapAfterTheQuotaRanOutElsewhereToastsTheServersMessage() {
        val (_, my) = tab()
        try {
            repeat(5) { // the day's videos claimed on the server while the row still shows 0/5
                // Each claim is preceded by a PATCH recording one watched video for task type 3.
                // The minute added afterwards keeps the next claim out of the cooldown.
                post("user-ad", """{"type":1,"value":3}""", "PATCH")
                post("user-task/reward", """{"task_type":3}""")
                server.advanceClock(60_000)
            }
        } finally {
            // Moves the server clock back by the five minutes added above, so that the tap below
            // runs at today's time.
            server.advanceClock(-5 * 60_000L)
        }
        // The row still shows the old quota, so the tap goes to the server and comes back refused.
        tap(my.row("看视频").findViewById(R.id.tvDoTask))
        waitFor("server's toast") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text == "任务已完成" }
        // The refusal must not be read as the calendar reminder being on, which hides this
        // container (see calendarReminderAsksPermissionAddsTheEventAndPaysOnce).
        assertEquals(View.VISIBLE, my.requireView().findViewById<View>(R.id.llCalendarSettingContainer).visibility)
    }

    @Test
    fun pushTaskOpensNotificationSettingsAndClaimsOnReturn() {
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // With notifications off, the push row shows 去开启 and opens settings instead of claiming.
        nm.setNotificationsEnabled(false)
        val settingsApp = ComponentName("com.android.settings", "Notifications")
        // A settings activity is registered for ACTION_APP_NOTIFICATION_SETTINGS, so the intent
        // the app builds resolves to an activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(settingsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(settingsApp, IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS))
        launchApp()
        // Built by hand rather than through start(), so the test can later pause, stop and restart
        // it. Adding it to own lets closeOwn tear it down.
        val c = Robolectric.buildActivity(MyActivity::class.java, Intent(app, MyActivity::class.java).putExtra("isFinishSelf", false)).also { own.add(it) }.setup()
        val my = c.get().supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
        // row() throws until a matching row is laid out, so runCatching turns that into "not yet".
        waitFor("push row") { runCatching { my.row("开启推送").text(R.id.tvDoTask) == "去开启" }.getOrDefault(false) }
        tap(my.row("开启推送").findViewById(R.id.tvDoTask))
        val opened = shadowOf(c.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        nm.setNotificationsEnabled(true)
        // Coming back from settings, restart and resume make the tab check notifications again.
        // They are now on, so the reward is claimed without another tap.
        c.pause().stop().restart().resume()
        assertEquals("+100元宝! 开启推送奖励已到账", c.get().reward())
    }

    @Test
    fun calendarReminderAsksPermissionAddsTheEventAndPaysOnce() {
        // The provider is registered but the permissions are not granted, so tvGetMore must ask
        // for them.
        val provider = calendar()
        val (main, my) = tab()
        val dialog = main.dialog(EveryDayCheckInDialog::class.java)
        assertEquals("开启签到提醒获得50元宝", dialog.requireView().text(R.id.tvGetMore))
        tap(dialog.requireView().findViewById(R.id.tvGetMore))
        // Robolectric only records the request and calls nothing back.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(READ_CALENDAR, WRITE_CALENDAR), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        // The grant is therefore delivered by hand, using the request code and permissions the app
        // asked with.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertEquals("+100元宝! 开启签到提醒奖励已到账", main.reward())
        // Exactly one reminder event was inserted, and none of them twice.
        assertEquals(1, provider.events.size)
        assertEquals(View.GONE, my.requireView().findViewById<View>(R.id.llCalendarSettingContainer).visibility)
        // The event is gone again (removed by the user): the server's 1001 says the task is done.
        provider.events.clear()
        // With the event gone the tap goes to the server again. Its 1001 reply is shown as 日历开启成功,
        // and no second event is added, as the size check below confirms.
        tap(my.requireView().findViewById(R.id.llCalendarSettingContainer))
        waitFor("already-on toast") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text == "日历开启成功" }
        assertEquals(1, provider.events.size)
    }

    @Test
    fun checkInRulesOpenFromTheQuestionMark() {
        val (main, my) = tab()
        tap(my.requireView().findViewById(R.id.ivSignInQuestion))
        // The dialog's root is read as a plain ViewGroup: child 0 is the title and child 1 the
        // rules text.
        val rules = main.dialog(AboutRulesDialog::class.java).requireView() as ViewGroup
        assertEquals("签到规则", (rules.getChildAt(0) as TextView).text)
        assertTrue((rules.getChildAt(1) as TextView).text.startsWith("1、每日签到完成可获得元宝"))
    }

    @Test
    fun navigationFromTheTab() {
        val (main, my) = tab()
        // Each call takes the next activity started since the last one, so each tap is checked
        // against the start it caused.
        val next = { shadowOf(main).nextStartedActivity }
        tap(my.requireView().findViewById(R.id.tvIngotsIncomeDetail))
        // The coin detail opens the income list at index 0, and the cash detail at index 1.
        next().let { assertEquals(MyIncomeActivity::class.java.name, it.component?.className); assertEquals(0, it.getIntExtra("selectedIncomeListIndex", -1)) }
        tap(my.requireView().findViewById(R.id.tvCashIncomeDetail))
        assertEquals(1, next().getIntExtra("selectedIncomeListIndex", -1))
        tap(my.requireView().findViewById(R.id.ivUser))
        assertEquals(AccountSettingActivity::class.java.name, next().component?.className)
        tap(my.row("玩游戏").findViewById(R.id.tvDoTask))
        // Inside MainActivity the game row starts no activity. It switches the pager to page 0.
        assertEquals(0, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        val standalone = startMy()
        tap(standalone.row("玩游戏").findViewById(R.id.tvDoTask))
        // In the standalone MyActivity the same tap finishes the activity instead.
        assertTrue(standalone.requireActivity().isFinishing)
    }

    // ---- helpers ----

    private fun tab(): Pair<MainActivity, MyFragment> {
        val main = launchApp()
        val my = main.supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
        // The tab loads behind the game tab once logged in; it is opened after that, as a person would.
        waitFor("user tasks") { my.rows().size == 5 && my.rows().last().text(R.id.tvTaskName).contains("/") }
        main.findViewById<View>(R.id.makeMoney).performClick()
        // Returns only once the check-in dialog is shown, so every caller starts after today's
        // check-in has been paid.
        main.dialog(EveryDayCheckInDialog::class.java) // today's check-in on opening
        return main to my
    }

    /** MyFragment standalone, as MyActivity.launch starts it. */
    private fun startMy(): MyFragment {
        // Started with isFinishSelf set to false, like the controller in
        // pushTaskOpensNotificationSettingsAndClaimsOnReturn.
        val a = start(MyActivity::class.java, Intent(app, MyActivity::class.java).putExtra("isFinishSelf", false))
        val my = a.supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
        // Only the last row's quota text is awaited, not a row count, because claimed one-time
        // tasks shrink the list (three rows in
        // claimingReadyTasksPaysThemWithTheirTextAndRemovesTheRows).
        waitFor("user tasks") { my.rows().lastOrNull()?.text(R.id.tvTaskName)?.contains("/") == true }
        return my
    }

    private fun tap(v: View) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS) // past the click debounce
        // performClick returns false when the view has no click listener, so tapping a view that
        // does nothing fails the test.
        assertTrue(v.performClick())
        // Runs whatever the click posted before the caller checks the result.
        ShadowLooper.idleMainLooper()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MyFragment.text(id: Int) = requireView().text(id)
    /**
     * Lists only the children the RecyclerView has laid out, in screen order.
     */
    private fun MyFragment.rows() = requireView().findViewById<RecyclerView>(R.id.rvTasks).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * The first row whose name starts with name wins, so a short name such as 玩游戏 also matches a
     * longer task name listed before it.
     */
    private fun MyFragment.row(name: String) = rows().first { it.text(R.id.tvTaskName).startsWith(name) }

    private fun <T : DialogFragment> FragmentActivity.dialog(type: Class<T>): T {
        // Waits until an instance of the type has a view, which is needed before requireView can
        // be read.
        waitFor(type.simpleName) { supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        // The last matching fragment is returned, so after a rotation or a second dialog the
        // newest one is used.
        return type.cast(supportFragmentManager.fragments.last { type.isInstance(it) })!!
    }

    /** Waits for the reward dialog, reads "value text" and closes it. */
    private fun FragmentActivity.reward(): String {
        val d = dialog(CommonRewardDialog::class.java)
        val shown = d.requireView().text(R.id.tvRewardValue) + " " + d.requireView().text(R.id.tvBoxReward)
        d.dismiss()
        // Lets the dismissal run before the next step, so a later dialog() call does not find this
        // one.
        ShadowLooper.idleMainLooper()
        return shown
    }

    /** A withdrawal of 0.3 yuan by the current user, straight on the server (binds a phone first). */
    private fun withdrawOnServer() {
        // 139 followed by eight random digits gives an 11-digit number starting with 1. A fresh
        // number each call keeps one test's phone from being bound to another account.
        val mobile = "139" + (10_000_000..99_999_999).random()
        post("sms/req-code", """{"mobile":"$mobile"}""")
        // The code is read back from the server instead of arriving by SMS.
        post("sms/verify-code", """{"mobile":"$mobile","code":"${server.lastSmsCode(mobile)}"}""")
        post("user/${LoginState.userId}/withdraw", """{"withdraw_option_id":"wo-30"}""")
    }

    private fun post(path: String, body: String, method: String = "POST") {
        val request = Request.Builder().url(server.baseUrl() + path).header("User-Session-Id", LoginState.sessionId)
            .method(method, RequestBody.create(null, body)).build()
        // A new client is used per call, and use closes the response. A status other than 200
        // fails the test at the step that set the state up.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code()) }
    }

    /**
     * Registers the provider under the calendar authority that CalendarContract URIs use, and
     * returns the instance so tests can inspect its events.
     */
    private fun calendar(): FakeCalendar = Robolectric.setupContentProvider(FakeCalendar::class.java, "com.android.calendar")

    /** The device's calendar provider as far as CalendarHelper uses it; like the real one it needs the calendar permissions. */
    class FakeCalendar : ContentProvider() {
        // Calendar id to display name, as inserted.
        val calendars = HashMap<Long, String?>()
        // Event id to the values the app inserted.
        val events = HashMap<Long, ContentValues>()
        // A single counter serves both tables, so a calendar and an event never share an id.
        private var nextId = 1L

        private fun need(permission: String) {
            // Throws SecurityException when the permission is missing, like the device's provider.
            if (context!!.checkCallingOrSelfPermission(permission) != PERMISSION_GRANTED) throw SecurityException(permission)
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        // Updates nothing and reports zero rows changed.
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            need(WRITE_CALENDAR)
            val id = nextId++
            when (uri.pathSegments[0]) {
                "calendars" -> calendars[id] = values!!.getAsString("calendar_displayName")
                "events" -> events[id] = values!!
            }
            // The query is dropped from the returned URI, so an insert into events?… that gets id
            // 3 returns events/3.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            need(WRITE_CALENDAR)
            // Only events can be deleted, and only by an id at the end of the URI. Anything else,
            // or an unknown id, returns 0.
            return if (uri.pathSegments[0] == "events" && events.remove(ContentUris.parseId(uri)) != null) 1 else 0
        }

        /** calendars, or instances/when/begin/end of the daily events (their first day in range). */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            need(READ_CALENDAR)
            val cursor = MatrixCursor(projection)
            if (uri.pathSegments[0] == "calendars") {
                // Each row is id then name, whatever the projection asks for, so it fits only a
                // two-column projection in that order.
                calendars.forEach { (id, name) -> cursor.addRow(arrayOf(id, name)) }
            } else {
                // The last two path segments are read as the range's begin and end in ms, as in
                // instances/when/<begin>/<end>.
                val (begin, end) = uri.pathSegments.takeLast(2).map { it.toLong() }
                events.forEach { (id, e) ->
                    val start = e.getAsLong(Events.DTSTART)
                    // Every event repeats daily, so this rounds up to the first start on or after
                    // begin. For example, an event at 08:00 on day 0 with begin at midnight of day
                    // 3 gives (2.67 days rounded up) 3, so first is 08:00 on day 3. A begin before
                    // the start gives the start itself.
                    val first = start + maxOf(0L, Math.floorDiv(begin - start + DAY - 1, DAY)) * DAY
                    // One instance per event at most, with an end that keeps the event's own
                    // length. If the first start is past end, the event is left out.
                    if (first <= end) cursor.addRow(arrayOf(id, e.getAsString(Events.TITLE), first, first + e.getAsLong(Events.DTEND) - start))
                }
            }
            return cursor
        }
    }

    companion object {
        /**
         * Milliseconds in a day, used for moving the server clock and by FakeCalendar's daily
         * repeats.
         */
        const val DAY = 86_400_000L
    }
}
