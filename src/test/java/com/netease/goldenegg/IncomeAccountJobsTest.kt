/*
 * Drives the app end to end under Robolectric against a test server. Each test logs in or launches
 * the app, taps views the way a user does, waits for the server or the UI to settle, and then
 * checks screens, toasts, started activities and the server's wallet, SMS, report and event
 * records. The three test classes share the private helpers at the end. loggedIn waits until the
 * in-memory and the saved token agree. tap steps the main looper past the click debounce before
 * each click and again after it. open waits for a clickable entry, taps it and follows it.
 * weChatGrants and bindPhone replay a WeChat answer and an SMS binding.
 */
package com.netease.goldenegg

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.ApiException
import app.api.LoginState
import app.calendar2.CrashHandler
import app.calendar2.Logger
import app.calendar2.PrefsHelper
import app.di.subcomponent.AppModule
import com.netease.goldenegg.api.ServerIsBrokenActivity
import com.netease.goldenegg.model.FeedbackRequest
import com.netease.goldenegg.push.MipushTestActivity
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.my.MyActivity
import com.netease.goldenegg.ui.redpacket.RedPacketContainer
import com.netease.goldenegg.ui.setting.AboutUsActivity
import com.netease.goldenegg.ui.setting.AccountSettingActivity
import com.netease.goldenegg.ui.setting.BindPhoneActivity
import com.netease.goldenegg.ui.setting.FeedbackActivity
import com.netease.goldenegg.ui.setting.UserProtocolActivity
import com.netease.goldenegg.ui.splash.SplashActivity
import com.netease.goldenegg.ui.withdraw.IncomeDetailListFragment
import com.netease.goldenegg.ui.withdraw.MyIncomeActivity
import com.netease.goldenegg.ui.withdraw.NoviceWithdrawSuccessfulActivity
import com.netease.goldenegg.ui.withdraw.WithdrawPageActivity
import com.netease.goldenegg.ui.withdraw.WithdrawSuccessfulActivity
import com.netease.goldenegg.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.netease.goldenegg.ui.game.GameInfoActivity
import com.netease.goldenegg.model.UserSession
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Income details, withdraw and its results, bind phone. */
class WithdrawJobsTest : AppTest() {

    /**
     * The order of steps matters here: the coin tab's first record only exists because the
     * make-money tab checked in first. The same holds for the cash balance and its total row,
     * which are checked before the tab is switched.
     */
    @Test
    fun incomeDetailsShowBalancesRecordsAndRules() {
        val main = loggedIn()
        main.findViewById<View>(R.id.makeMoney).tap()
        // The make-money tab checks in today by itself, which pays the first coins.
        waitFor("daily check-in") { server.wallet(LoginState.userId)!!["coin"]!! > 0 }
        // Entering through the cash-detail entry is what selects the cash tab, which the pager
        // assertion below expects as item 1.
        val income = open(main, MyIncomeActivity::class.java) { main.findViewById(R.id.tvCashIncomeDetail) }
        // The new guest got the 8.00 newcomer cash; the cash tab (1) was asked for.
        waitFor("balance") { income.findViewById<TextView>(R.id.tvCash).text.toString() == "8.0" }
        // The expected coin text is read from the server's wallet after the check-in, so the test
        // does not fix the reward amount. The on-screen text must match the stored value's
        // toString.
        val coin = server.wallet(LoginState.userId)!!["coin"].toString()
        waitFor("coins") { income.findViewById<TextView>(R.id.tvIngots).text.toString() == coin }
        val pager = income.findViewById<ViewPager>(R.id.vpMyIncomeDetail)
        assertEquals(1, pager.currentItem)
        val cash = visibleList(income)
        // There are two rows: the single newcomer record and a trailing total row, which is why
        // position 1 is read for tv_total.
        waitFor("cash records and total") { (cash.adapter?.itemCount ?: 0) == 2 }
        val row = cash.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("新人礼包", row.findViewById<TextView>(R.id.tvRecordType).text.toString())
        assertEquals("+8", row.findViewById<TextView>(R.id.tvDelta).text.toString())
        val total = cash.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_total)
        assertTrue(total.text.toString(), total.text.contains("8.0"))
        saveScreenshot(income, "income-cash")

        // The coin tab lists the check-in the make-money tab made.
        ((income.findViewById<ViewGroup>(R.id.tabIncomeDetail).getChildAt(0) as ViewGroup).getChildAt(0)).tap()
        // The tap on the first tab view moves the pager to item 0, the coin list.
        assertEquals(0, pager.currentItem)
        // visibleList is asked again because the resumed fragment changed with the tab. The cash
        // list found earlier belongs to the page that is now paused.
        val coins = visibleList(income)
        waitFor("coin records") { (coins.adapter?.itemCount ?: 0) > 0 }
        val first = coins.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("签到奖励", first.findViewById<TextView>(R.id.tvRecordType).text.toString())

        income.findViewById<View>(R.id.tvExchangeRules).tap()
        // Idling lets the pending fragment transaction run before the dialog is looked for by its
        // class name.
        ShadowLooper.idleMainLooper()
        assertTrue(income.supportFragmentManager.fragments.any { it.javaClass.simpleName == "AboutRulesDialog" })

        income.findViewById<View>(R.id.tvGoWithdraw).tap()
        follow(income, WithdrawPageActivity::class.java)

        // A rotation builds the page again with its saved tabs.
        val again = recreate(income)
        // The list is looked up on the new activity because the old one's fragments went with it.
        // Any record is enough here, not the exact counts above.
        waitFor("records after rotation") { (visibleList(again).adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Follows one guest from the newcomer-guide withdraw page through WeChat login, the phone
     * binding the server demands and a second request that succeeds. It ends on the newcomer
     * success screen and the server's cash balance.
     */
    @Test
    fun guestWithdrawGoesThroughWeChatAndPhoneToNewcomerSuccess() {
        val main = loggedIn()
        // The newcomer red packet opens the page as WithdrawPageActivity.start(context, true) does.
        val page = start(WithdrawPageActivity::class.java, Intent(main, WithdrawPageActivity::class.java).putExtra("isNewUserGuide", true))
        val grid = page.findViewById<RecyclerView>(R.id.rvWithdrawOptions)
        // Four options are laid out three per row, so the fourth one wraps to a second row.
        waitFor("options") { grid.adapter?.itemCount == 4 }
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // !! fails the test if any of the four is not bound.
        val amounts = (0 until 4).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvWithdrawCashValue).text.toString() }
        assertEquals(listOf("0.3元", "5元", "20元", "50元"), amounts)
        waitFor("cash") { page.findViewById<TextView>(R.id.tvCashValue).text.toString() == "8.0" }

        // A guest is led to WeChat login first; with no WeChat app the code asks to install it.
        val button = page.findViewById<TextView>(R.id.tvRequestWithdraw)
        assertEquals("微信登录提现", button.text.toString())
        button.tap()
        // This first tap happens while no WeChat app is present, so it only shows the install
        // toast.
        assertEquals(page.getString(R.string.please_install_wechat), lastToast())
        // The auth code is built from the current user id, giving each guest its own WeChat code.
        // Once the login lands, the button label must switch.
        weChatGrants(page, "wx-${LoginState.userId}")
        waitFor("WeChat login") { lastToast() == "登录成功" && button.text.toString() == "提现" }
        assertEquals("WEIXIN", LoginState.loginType)

        // The server wants a phone first (1003), which opens BindPhoneActivity.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rlItemCashValue).tap()
        button.tap()
        // peekNextStartedActivity only looks and does not take the intent, so follow can still
        // pick the same intent up below.
        waitFor("bind phone asked") { shadowOf(app).peekNextStartedActivity() != null }
        val bind = follow(page, BindPhoneActivity::class.java)
        // A random three-digit tail gives 13800000100 to 13800000999, which keeps the number
        // unlikely to clash with one bound in an earlier run on the same server.
        val mobile = "13800000${(100..999).random()}"
        bindPhone(bind, mobile)
        // The binding answers with RESULT_OK and the number in the result intent, and LoginState's
        // user carries the number too.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        assertEquals(mobile, shadowOf(bind).resultIntent.getStringExtra("mobile"))
        assertEquals(mobile, LoginState.user?.mobile)

        // The same selection is sent again, this time with a phone bound.
        button.tap()
        waitFor("withdrawn") { shadowOf(app).peekNextStartedActivity() != null }
        val done = follow(page, NoviceWithdrawSuccessfulActivity::class.java)
        assertEquals("0.3", done.findViewById<TextView>(R.id.tvCashValue).text.toString())
        assertEquals(770L, server.wallet(LoginState.userId)!!["cash"])
    }

    /**
     * Checks when the phone field and the two buttons are enabled, the 60 s resend countdown, the
     * refusal of a wrong code, and the confirm dialog shown on back.
     */
    @Test
    fun bindPhoneRefusesBadInputAndAsksBeforeLeaving() {
        val main = loggedIn()
        val bind = start(BindPhoneActivity::class.java, Intent(main, BindPhoneActivity::class.java))
        val phone = bind.findViewById<EditText>(R.id.etPhone)
        val send = bind.findViewById<TextView>(R.id.tvGetVerificationCode)
        val sure = bind.findViewById<TextView>(R.id.tvSure)
        assertFalse(send.isEnabled || sure.isEnabled) // nothing typed yet, and both look it
        // The disabled text colour and button drawable are captured now, so the checks below can
        // show that the enabled look differs.
        val (greyText, greyButton) = send.currentTextColor to sure.background.current
        // Seven digits keep the send button disabled. The eleven-digit number below enables it.
        phone.setText("1380000")
        assertFalse(send.isEnabled)
        val mobile = "13900000${(100..999).random()}"
        phone.setText(mobile)
        assertTrue(send.isEnabled)
        assertNotEquals(greyText, send.currentTextColor)
        send.tap()
        waitFor("sms code") { server.lastSmsCode(mobile) != null }
        // While the countdown runs, the label is a number of seconds followed by 可发送, and the
        // phone field is locked.
        assertTrue(send.text.toString(), send.text.matches(Regex("\\d+s可发送")))
        assertFalse(phone.isEnabled)
        // Advancing the main looper's clock by 60 seconds runs the whole countdown. After that the
        // label is back, and both the button and the phone field are enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("获取验证码", send.text.toString())
        assertTrue(send.isEnabled && phone.isEnabled)

        val code = bind.findViewById<EditText>(R.id.editVerificationCode)
        // A three-digit code is too short to enable the confirm button.
        code.setText("123")
        assertFalse(sure.isEnabled)
        // This is a six-digit code that is surely wrong: the real code plus one, wrapped at
        // 1,000,000 and left-padded. For example, 000123 gives 000124 and 999999 gives 000000.
        code.setText(((server.lastSmsCode(mobile)!!.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        // assertNotSame compares object identity, so the enabled background must be a different
        // drawable from the grey one captured earlier.
        assertNotSame(greyButton, sure.background.current)
        sure.tap()
        waitFor("refused") { lastToast() == "验证码错误" }
        assertFalse(bind.isFinishing)
        // The refused code leaves the screen open and puts no mobile on the user.
        assertNull(LoginState.user?.mobile)

        bind.onBackPressed()
        ShadowLooper.idleMainLooper()
        // The back press only shows a dialog tagged confirmDialog, so the activity is not
        // finishing yet.
        val dialog = bind.supportFragmentManager.findFragmentByTag("confirmDialog") as DialogFragment
        assertFalse(bind.isFinishing)
        // The left button is the leave choice: it finishes the screen with RESULT_CANCELED.
        dialog.requireView().findViewById<View>(R.id.tvLeftBtn).tap()
        assertTrue(bind.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).resultCode)
    }

    /**
     * Checks where each success screen's buttons lead, depending on the chain of screens that
     * opened it.
     */
    @Test
    fun withdrawResultsReturnWhereTheUserCameFrom() {
        val main = loggedIn()
        main.findViewById<View>(R.id.makeMoney).tap()
        val income = open(main, MyIncomeActivity::class.java) { main.findViewById(R.id.tvIngotsIncomeDetail) }
        val page = open(income, WithdrawPageActivity::class.java) { income.findViewById(R.id.tvGoWithdraw) }
        // As WithdrawSuccessfulActivity.start(page, 500) does after a withdraw.
        val done = start(WithdrawSuccessfulActivity::class.java, Intent(page, WithdrawSuccessfulActivity::class.java).putExtra("withdrawCashAmount", 500L))
        assertEquals("5.0元", done.findViewById<TextView>(R.id.tvCashValue).text.toString())
        // The back tap finishes the screen. The continue tap is then still made on this finishing
        // activity and must start MainActivity on tab 0.
        done.findViewById<View>(R.id.ivBack).tap()
        assertTrue(done.isFinishing)
        done.findViewById<View>(R.id.tvContinueGame).tap()
        assertEquals(0, follow(done, MainActivity::class.java).findViewById<ViewPager>(R.id.viewPager).currentItem)

        // Opened from the make-money screen of a game: continue closes that screen (singleTask).
        val my = start(MyActivity::class.java, Intent(main, MyActivity::class.java))
        val income2 = start(MyIncomeActivity::class.java, Intent(my, MyIncomeActivity::class.java))
        val page2 = start(WithdrawPageActivity::class.java, Intent(income2, WithdrawPageActivity::class.java))
        // No amount extra is passed here. Only the continue button's target is checked.
        val done2 = start(WithdrawSuccessfulActivity::class.java, Intent(page2, WithdrawSuccessfulActivity::class.java))
        done2.findViewById<View>(R.id.tvContinueGame).tap()
        // nextStartedActivity takes the intent off the queue, so the test can deliver it to
        // MyActivity by hand.
        val next = shadowOf(done2).nextStartedActivity
        assertEquals(MyActivity::class.java.name, next.component?.className)
        // The launch mode comes from the manifest through the package manager. With singleTask,
        // the system would hand the intent to the open MyActivity, so the test does that with
        // callActivityOnNewIntent and then expects MyActivity to finish.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(next.component!!, 0).launchMode)
        Instrumentation().callActivityOnNewIntent(my, next)
        assertTrue(my.isFinishing)

        // The newcomer screen: "go play" opens tab 0, "go tasks" tab 1.
        for ((button, tab) in listOf(R.id.tvGoPlay to 0, R.id.tvGoTasks to 1)) {
            // Each pass starts a fresh newcomer screen because the tap finishes the one before.
            val novice = start(NoviceWithdrawSuccessfulActivity::class.java, Intent(main, NoviceWithdrawSuccessfulActivity::class.java).putExtra("withdrawCashAmount", 30L))
            novice.findViewById<View>(button).tap()
            assertTrue(novice.isFinishing)
            assertEquals(tab, follow(novice, MainActivity::class.java).findViewById<ViewPager>(R.id.viewPager).currentItem)
        }
    }
}

/** Account settings, WeChat login, logout, feedback, about us. */
class AccountJobsTest : AppTest() {

    /**
     * Reaches settings through the avatar on the main screen, the way a user does.
     */
    private fun settings(main: MainActivity): AccountSettingActivity =
        open(main, AccountSettingActivity::class.java) { main.findViewById(R.id.avatar) }

    /**
     * A guest logs in with WeChat and keeps the same user id, binds a phone from settings and then
     * logs out. The device login that follows must give a different user.
     */
    @Test
    fun weChatLoginThenBindPhoneThenLogout() {
        val main = loggedIn()
        val settings = settings(main)
        val guest = LoginState.userId
        val name = settings.findViewById<TextView>(R.id.tvUserName)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.tvAgreement).visibility)
        settings.findViewById<View>(R.id.tvLoginWechat).tap()
        assertEquals(settings.getString(R.string.please_install_wechat), lastToast())

        weChatGrants(settings, "wx-$guest")
        waitFor("logged in") { lastToast() == "登录成功" && name.visibility == View.VISIBLE }
        // WeChat login keeps the guest's user id and only changes the login type.
        assertEquals(guest, LoginState.userId)
        assertEquals("WEIXIN", LoginState.loginType)
        assertEquals(LoginState.user!!.nickname, name.text.toString())
        assertEquals(View.GONE, settings.findViewById<View>(R.id.tvLoginWechat).visibility)

        // Bind phone is asked for a result (request code 9) and shows the bound number.
        val bind = open(settings, BindPhoneActivity::class.java) { settings.findViewById(R.id.rlBindPhone) }
        val mobile = "13700000${(100..999).random()}"
        bindPhone(bind, mobile)
        // Robolectric does not route the result back by itself. receiveResult uses the given
        // intent to find the request it answers and hands the bind screen's result code and intent
        // to the settings screen.
        shadowOf(settings).receiveResult(Intent(settings, BindPhoneActivity::class.java), shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        assertEquals(mobile, settings.findViewById<TextView>(R.id.tvGoBind).text.toString())
        // Once a phone is bound, the row is disabled, so a second binding cannot be started from
        // it.
        assertFalse(settings.findViewById<View>(R.id.rlBindPhone).isEnabled)

        // Logout drops the saved token; the open main screen (singleTask) logs in again as a guest.
        settings.findViewById<View>(R.id.tvLoginOut).tap()
        // Logout starts MainActivity rather than closing the open one. The intent is delivered to
        // the existing main screen as its new intent.
        val again = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, again.component?.className)
        Instrumentation().callActivityOnNewIntent(main, again)
        waitFor("new guest") { LoginState.loginType == "DEVICE" }
        // The new device login must produce a different user id from the guest that logged out.
        assertNotEquals(guest, LoginState.userId)
    }

    @Test
    fun settingsCheckTheVersionAndOpenFeedbackAndAboutUs() {
        val main = loggedIn()
        val settings = settings(main)
        assertEquals("1.2.5", settings.findViewById<TextView>(R.id.tvVersion).text.toString())
        val agreement = settings.findViewById<TextView>(R.id.tvAgreement)
        (agreement.text as Spanned).getSpans(0, 13, ClickableSpan::class.java).first().onClick(agreement)
        follow(settings, UserProtocolActivity::class.java)
        val update = settings.findViewById<View>(R.id.rlUpdateVersion)
        // The finally block restores the server's version, so the second tap below and later tests
        // see no update even if an assertion fails.
        try {
            // Advertising 1.3.0 against the app's 1.2.5 makes the check offer an update.
            server.setAppVersion("1.3.0", "1.0.0")
            update.tap()
            waitFor("update dialog") { settings.supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
            val dialog = (settings.supportFragmentManager.findFragmentByTag("UpdateDialog") as DialogFragment).requireView()
            assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
            dialog.findViewById<View>(R.id.tvRightBtn).tap()
            // The right button opens the download link, with the current environment in its
            // channel parameter.
            assertEquals("https://download.example/app.apk?app-channel=${LoginState.environment}", shadowOf(settings).nextStartedActivity.dataString)
        } finally {
            server.setAppVersion("1.2.5", "1.0.0")
        }
        // With the server back at 1.2.5, the same row only reports that the app is up to date.
        update.tap()
        waitFor("latest") { lastToast() == "已经是最新版了～" }
        open(settings, FeedbackActivity::class.java) { settings.findViewById(R.id.rlFeedback) }
        open(settings, AboutUsActivity::class.java) { settings.findViewById(R.id.rlAboutUs) }
    }

    @Test
    fun feedbackSendsOneTo200Characters() {
        loggedIn()
        val feedback = start(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java))
        val content = feedback.findViewById<EditText>(R.id.etContent)
        val limit = feedback.findViewById<TextView>(R.id.tvLimit)
        val send = feedback.findViewById<View>(R.id.tvSendBack)
        // Whitespace-only content counts as empty.
        content.setText("   ")
        send.tap()
        assertEquals("发送内容不得为空", lastToast())
        content.setText("x".repeat(201))
        // The counter shows the length over 200. At 201 the send is refused and the screen stays
        // open.
        assertEquals("201/200", limit.text.toString())
        send.tap()
        assertEquals("字数超过200字，请修改后重新发送", lastToast())
        assertFalse(feedback.isFinishing)
        content.setText(" 游戏很好玩 ")
        // The text " 游戏很好玩 " is 7 characters with its spaces, yet the counter shows 5, so the
        // count is taken after trimming.
        assertEquals("5/200", limit.text.toString())
        send.tap()
        // A successful send closes the screen, and the success toast follows.
        waitFor("sent") { feedback.isFinishing }
        assertEquals("反馈成功！", lastToast())
    }

    @Test
    fun aboutUsShowsTheVersionAndTheUserProtocol() {
        launchApp()
        val about = start(AboutUsActivity::class.java, Intent(app, AboutUsActivity::class.java))
        assertEquals("当前版本 1.2.5", about.findViewById<TextView>(R.id.tvCurrentVersion).text.toString())
        val protocol = open(about, UserProtocolActivity::class.java) { about.findViewById(R.id.rlUserProtocol) }
        assertTrue(protocol.findViewById<TextView>(R.id.container).text.contains("软件使用许可及服务协议"))
        // performClick is called directly here, without tap's debounce wait or its clickable
        // assertion.
        protocol.findViewById<View>(R.id.back).performClick()
        assertTrue(protocol.isFinishing)
        about.findViewById<View>(R.id.rlPrivacy).tap()
        // Privacy leaves the app through an ACTION_VIEW intent instead of an in-app screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).nextStartedActivity.action)
    }
}

/** Activation report, push clicks, crash and file logs, event log, API debug screen, session renewal. */
class BackgroundJobsTest : AppTest() {

    @Test
    fun splashReportsTheActivation() {
        // A random 16-character device id keeps this run's report apart from others on the shared
        // server. last picks the newest report for that id.
        val device = java.util.UUID.randomUUID().toString().take(16)
        launchApp(device)
        waitFor("activation report") { server.reports().any { it["udid"] == device } }
        val report = server.reports().last { it["udid"] == device }
        assertEquals("Activation", report["type"])
        assertEquals("a28", report["project"])
    }

    @Test
    fun pushClicksOpenTheTabTheirLinkNames() {
        val main = loggedIn()
        // Each link is paired with the tab it should open. A null tab means the app is started
        // through the splash screen instead.
        val links = listOf(
            "goldenegg://app/task-list?reward-type=INVITATION_INVITOR_CASH_REWARD" to 1,
            "goldenegg://app/game-list" to 0,
            "goldenegg://app/news" to null
        )
        for ((url, tab) in links) {
            // The link goes in extra.url of the push body that MipushTestActivity receives.
            val body = """{"extra":{"url":"$url","push_type":"task"}}"""
            val push = start(MipushTestActivity::class.java, Intent(app, MipushTestActivity::class.java).putExtra("body", body))
            ShadowLooper.idleMainLooper()
            // The push screen finishes at once after handing the link on.
            assertTrue(push.isFinishing)
            if (tab == null) {
                follow(push, SplashActivity::class.java)
            } else {
                val opened = follow(push, MainActivity::class.java)
                assertEquals(tab, opened.findViewById<ViewPager>(R.id.viewPager).currentItem)
                val content = opened.findViewById<ViewGroup>(android.R.id.content)
                // first throws if no RedPacketContainer is among the content view's children,
                // which fails the test.
                val overlay = (0 until content.childCount).map { content.getChildAt(it) }.first { it is RedPacketContainer }
                assertEquals(tab == 0, overlay.visibility == View.VISIBLE) // the red packet is hidden on the make-money tab
            }
        }
    }

    @Test
    fun anUncaughtCrashIsWrittenToTheCrashLog() {
        launchApp()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // One handler per process: the previous test's app installed one too.
        Thread.setDefaultUncaughtExceptionHandler(null)
        CrashHandler.getInstance().init(app)
        // crashDir is a private static field, read by reflection with get(null).
        val dir = File(CrashHandler::class.java.getDeclaredField("crashDir").apply { isAccessible = true }.get(null) as String)
        // Counting the files before the crash lets the check expect exactly one new file. A
        // missing directory counts as 0.
        val before = dir.list()?.size ?: 0
        // The exception is thrown on a separate thread, so it reaches the default handler. join
        // waits until that thread, and its handler, have ended.
        Thread { throw IllegalStateException("crash-probe") }.apply { start(); join() }
        // The newest file named crash- is taken as the log this crash wrote.
        val log = dir.listFiles()!!.filter { it.name.startsWith("crash-") }.maxByOrNull { it.lastModified() }!!
        assertEquals(before + 1, dir.list()!!.size)
        assertTrue(log.readText().contains("crash-probe"))
        assertTrue(log.readText().contains("versionName=1.2.5"))
    }

    @Test
    fun weChatLoginClicksAreLoggedOncePerDevice() {
        val main = loggedIn()
        val settings = open(main, AccountSettingActivity::class.java) { main.findViewById(R.id.avatar) }
        // Counts every server event whose name is one of the given names.
        fun count(vararg names: String) = server.eventNames().count { it in names }
        val clicks = count("wechat_login_click")
        repeat(2) { settings.findViewById<View>(R.id.tvLoginWechat).tap() }
        // With no WeChat app, each tap logs one click event and at least one not-installed event.
        waitFor("click events") { count("wechat_login_click") == clicks + 2 && count("wechat_not_installed") > 0 }
        // The short sleep gives any late second unique-click event time to arrive before the count
        // must be exactly one.
        Thread.sleep(200)
        // The settings and withdraw login clicks share one once-per-device record.
        assertEquals(1, count("user_setting_wechat_login_unique_click", "withdraw_wechat_login_unique_click"))
    }

    @Test
    fun aDebuggableBuildLogsApiCallsAndShowsServerErrors() {
        loggedIn()
        // The test app is not debuggable; this is what GoldenEggApp and AppModule do for one that is.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The flag is set before the API service is built below, so the service sees a debuggable
        // app.
        Logger.enableLogging(GoldenEggApp.isApkDebuggable())
        try {
            val api = AppModule().provideApiService(app)
            // runBlocking awaits the deferred call, and runCatching keeps its exception. A call
            // that succeeded would leave error null and fail the cast below.
            val error = runCatching { runBlocking { api.getGamePartnerInfo("no-such-game").await() } }.exceptionOrNull()
            assertEquals(404, (error as ApiException).code)
            // A 404 must open the server-error screen. The intent is taken and then started to
            // read its text.
            val shown = shadowOf(app).nextStartedActivity
            assertEquals(ServerIsBrokenActivity::class.java.name, shown.component?.className)
            val screen = start(ServerIsBrokenActivity::class.java, shown)
            // The message is the first child of the screen's root layout inside the content view.
            val text = ((screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text
            assertTrue(text.toString(), text.contains("no-such-game") && text.contains("code: 404"))
            // A refused request (400) is no server fault.
            runCatching { runBlocking { api.sendFeedback(FeedbackRequest("")).await() } }
            // A null next activity shows that the 400 opened no error screen.
            assertNull(shadowOf(app).nextStartedActivity)
            // API lines go to the day's api log, the others to the debug log.
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
            val logs = File(Environment.getExternalStorageDirectory(), "goldenegg/log")
            waitFor("api log") { File(logs, "api/$day.api.log").let { it.exists() && it.readText().contains("no-such-game") } }
            assertTrue(File(logs, "debug/$day.debug.log").exists())
        } finally {
            // uprootAll removes every planted Timber tree, so logging enabled in this test does
            // not carry into later ones.
            Timber.uprootAll()
        }
    }

    @Test
    fun aStaleSessionIsRenewedWithTheSavedToken() {
        val main = loggedIn()
        val stale = LoginState.sessionId
        // The session id is compared before and after the records load. A changed id shows that a
        // renewal happened.
        server.expireSessions()
        // The cash records are fetched afresh, so they need the renewed session.
        val income = start(MyIncomeActivity::class.java, Intent(main, MyIncomeActivity::class.java).putExtra("selectedIncomeListIndex", 1))
        val records = visibleList(income)
        waitFor("cash records") { (records.adapter?.itemCount ?: 0) > 0 }
        assertNotEquals(stale, LoginState.sessionId)
    }

    @Test
    fun aLostSessionLogsInAgainAsTheDeviceAndResendsTheRequestAsItWas() {
        val main = loggedIn()
        val user = LoginState.userId
        // The saved session keeps the real token and user id but has an unknown session id, so the
        // recovery can log in again as the same device.
        LoginState.saveSession(app, UserSession(entityId = "gone", authToken = LoginState.authToken, userId = user, loginType = "DEVICE"))
        // A GET that the server refuses with 401 until the device logs in again
        val info = start(GameInfoActivity::class.java, Intent(main, GameInfoActivity::class.java).putExtra("game_id", "g-h5-2"))
        waitFor("partner info") { info.findViewById<TextView>(R.id.gameNameInfo).text.isNotEmpty() }
        // The user id stays the same and the session id is replaced, and the game info request
        // still fills in the name.
        assertEquals(user, LoginState.userId)
        assertNotEquals("gone", LoginState.sessionId)
    }
}

/** WeChat answers a granted login: the SDK's own channel delivers it to WXEntryActivity. */
private fun AppTest.weChatGrants(from: Activity, code: String) {
    // errCode 0 is the WeChat SDK's success code. The state value is the one this app expects on
    // its login answer.
    val resp = SendAuth.Resp().apply { errCode = 0; this.code = code; state = "wechat_sdk_golden_egg" }
    // toBundle writes the response's fields into the bundle, from which WXEntryActivity rebuilds
    // it.
    val extras = Bundle().also { resp.toBundle(it) }
    extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
    // Targeting the app's own package makes the SDK deliver the answer to this app's
    // WXEntryActivity.
    MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras })
    // WXEntryActivity must handle the answer and finish at once.
    assertTrue(follow(from, WXEntryActivity::class.java).isFinishing)
}

/** Asks for a code, types the one the server sent and confirms. */
private fun AppTest.bindPhone(bind: BindPhoneActivity, mobile: String) {
    bind.findViewById<EditText>(R.id.etPhone).setText(mobile)
    bind.findViewById<View>(R.id.tvGetVerificationCode).tap()
    waitFor("sms code") { AppTest.server.lastSmsCode(mobile) != null }
    // The code is read back from the server, so it is the one the send tap just asked for.
    bind.findViewById<EditText>(R.id.editVerificationCode).setText(AppTest.server.lastSmsCode(mobile))
    bind.findViewById<View>(R.id.tvSure).tap()
    // A successful binding finishes the screen. Callers read its result afterwards.
    waitFor("phone bound") { bind.isFinishing }
}

/** Starts the app and waits for this device's session (LoginState outlives a test). */
private fun AppTest.loggedIn(): MainActivity {
    val main = launchApp()
    // Comparing the saved preference with the in-memory token makes sure the session was stored,
    // and not only held in memory. A loaded user is also required.
    waitFor("session") { LoginState.authToken.isNotEmpty() && PrefsHelper[app, "authentication_token", ""] == LoginState.authToken && LoginState.user != null }
    return main
}

/** Text of the app's last toast (its own view, see ToastPresenter). */
private fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

/** Taps as a user does, a moment after the last tap (the app's clicks are debounced by 1 s). */
private fun View.tap() {
    // Idling 1100 ms first moves the clock past the 1 s debounce window of any earlier tap.
    ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
    // performClick returns false when the view has no click listener, which fails the test with
    // the view named.
    assertTrue("$this not clickable", performClick())
    // Idling again lets work posted by the click, such as fragment transactions or toasts, run
    // before the caller checks.
    ShadowLooper.idleMainLooper()
}

/** Waits for [view] to be ready, taps it and follows to the [type] screen it opens. */
private fun <T : Activity> AppTest.open(from: Activity, type: Class<T>, view: () -> View?): T {
    // view() is called anew on each try and again after the wait, because the entry may be
    // replaced or only get its listener once data loads.
    waitFor("${type.simpleName} entry") { view()?.hasOnClickListeners() == true }
    view()!!.tap()
    // The started activity is expected to come from the screen the tap was made on.
    return follow(from, type)
}

/** The list of the income page's current tab (the only resumed page). */
private fun visibleList(activity: FragmentActivity): RecyclerView =
    activity.supportFragmentManager.fragments.first { it is IncomeDetailListFragment && it.isResumed }
        .requireView().findViewById(R.id.rvIncomeDetail)
