/*
 * Drives the game home tab and game play end to end against the server. Each test launches a new
 * device through AppTest, clicks real views and follows the activities they start. The helpers
 * advance the main looper until a view or the server's state reaches an expected value. play opens
 * an H5 game and waits until the server has recorded it, and keepTouching sends touches so the
 * red-packet session keeps running. Tests that change the server's versions, the channel or the
 * server's clock set them back, in finally blocks or at the end of the test.
 */
package com.netease.goldenegg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.LoginState
import app.injector.redpacket.RedPacketSessionManager
import com.airbnb.lottie.LottieAnimationView
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.activity.H5GameActivity
import com.ledong.lib.leto.Leto
import com.ledong.lib.leto.main.LetoActivity
import com.ledong.lib.leto.main.WebViewActivity
import com.netease.goldenegg.ui.game.GameActivity
import com.netease.goldenegg.ui.game.GameGuideActivity
import com.netease.goldenegg.ui.game.GameInfoActivity
import com.netease.goldenegg.ui.game.GameWebView
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.my.MyActivity
import com.netease.goldenegg.ui.recommend.GameListActivity
import com.netease.goldenegg.ui.recommend.RecommendGameViewModel
import com.netease.goldenegg.ui.redpacket.RedPacketContainer
import com.netease.goldenegg.ui.setting.AccountSettingActivity
import com.netease.goldenegg.ui.withdraw.WithdrawPageActivity
import d.i.ads.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import timber.log.Timber

/** The game home tab and game play (jobs J5-J11 of the notes). */
class GamesTest : AppTest() {

    /** The session manager outlives the test's app: it gets this app's wallet, and a new round for the new user. */
    @Before
    fun newRound() = RedPacketSessionManager.getInstance().let { app.androidInjector().inject(it); it.finishRound() }

    // ---- J5 game home ----
    @Test
    fun homeShowsModulesHeaderAndTheRecentRowAfterAGame() {
        val main = launchApp()
        val list = modules(main)
        // launchApp makes a new device each time, so the user is new.
        assertEquals(5, list.adapter!!.itemCount) // banner, card grid, two rank lists, sub-modules; no recent game yet
        assertEquals(0, list.adapter!!.getItemViewType(0))
        assertEquals(listOf(6, 1, 2, 1), (1..4).map { row(list, it).adapter!!.itemCount }) // 6 cards, 3 + 4 ranked (3 a row), 2 sub-modules
        // The wallet is polled because it loads after the modules. A new user shows 8.0 in cash
        // and 0 coins.
        waitFor("wallet") { main.text(R.id.cashCount) == "8.0元" }
        assertEquals("0", main.text(R.id.coinCount))
        assertEquals(main.getString(R.string.wy_account), main.text(R.id.userName))
        // Dialogs shown on first login are dismissed so that the later clicks reach the home
        // screen.
        closeDialogs(main)

        // Snake is played first, then 2048. After each return the recent row must hold one more
        // game. So after the loop it holds two, and 2048 comes first as the newest.
        for ((played, id) in listOf("g-h5-2", "g-h5-1").withIndex()) {
            val game = play(main, id)
            // Pausing the game and resuming main plays the part of the user returning to the home
            // tab.
            controller(game).pause()
            controller(main).resume()
            // each return home asks again; the next game waits for this answer, as a user would
            waitFor("recent row") { list.adapter!!.itemCount == 6 && row(list, 1).adapter!!.itemCount == played + 1 }
        }
        list.requestLayout(); idle(100) // a real layout pass
        // Position 1 is now the recent row, ahead of the card grid.
        val recent = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.gameListView)
        val names = (0 until recent.childCount).map { recent.getChildAt(it).findViewById<TextView>(R.id.name) }
        assertEquals(listOf("2048", "Snake"), names.map { it.text.toString() })
        assertTrue(names.all { it.height > 0 }) // not cut off by the row's fixed height
    }

    @Test
    fun headerAndRedPacketOpenSettingsMakeMoneyTabAndGameCenter() {
        // home() waits for the modules and clears the first-login dialogs, so each click lands on
        // the header rather than on a dialog.
        val main = home()
        click(main.findViewById(R.id.avatar))
        assertEquals(AccountSettingActivity::class.java.name, started(main)?.component?.className)
        click(main.findViewById(R.id.actionRight))
        assertEquals(WebViewActivity::class.java.name, started(main)?.component?.className)
        val tabs = main.findViewById<ViewPager>(R.id.viewPager)
        // The red packet button switches the pager to its second page (index 1).
        click(main.findViewById(R.id.redPacket))
        assertEquals(1, tabs.currentItem)
        main.onBackPressed()
        waitFor("wallet") { main.text(R.id.coinCount).isNotEmpty() }
        // The balance area must lead to the same page as the red packet button.
        click(main.findViewById(R.id.balanceLayout))
        assertEquals(1, tabs.currentItem)
    }

    @Test
    fun noviceRedPacketAfterFirstLoginLeadsToWithdraw() {
        val main = launchApp()
        modules(main)
        // Here the dialogs are kept on purpose. Tapping the packet image itself, not its play
        // button, is the path under test.
        click(dialog(main, "NoviceRedPacketDialog").requireView().findViewById(R.id.ivRedPacketBg))
        val next = started(main)
        assertEquals(WithdrawPageActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.getBooleanExtra("isNewUserGuide", false))
    }

    @Test
    fun updateCheckRunsOncePerProcessAndCanBeForced() {
        try {
            // With the second version at 1.0.0 the dialog shows a left button. Raising it to 1.3.0
            // further down gives a dialog with no left button that cannot be cancelled.
            server.setAppVersion("1.3.0", "1.0.0")
            // Clears the static updateChecked flag, so this process checks for updates again.
            resetUpdateCheck()
            var main = launchApp()
            modules(main)
            // on a first login the update check waits for the novice red packet
            click(dialog(main, "NoviceRedPacketDialog").requireView().findViewById(R.id.tvGoPlay))
            assertEquals("8元新人红包已入账", toastText())
            var update = dialog(main, "UpdateDialog")
            assertTrue(update.requireView().findViewById<View>(R.id.tvLeftBtn).isShown)
            click(update.requireView().findViewById(R.id.tvRightBtn))
            // The right button opens the download link in a VIEW intent. The link carries the
            // app's channel as a query parameter.
            val open = started(main)!!
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals("https://download.example/app.apk?app-channel=${LoginState.environment}", open.dataString)

            // once per process: a second home tab (the same user again) does not ask again
            controller(main).pause().stop().destroy()
            main = launchApp()
            modules(main)
            waitFor("wallet") { main.text(R.id.coinCount).isNotEmpty() }
            // The flag is not reset between these launches. Waiting for the wallet gives the check
            // time to run, yet no dialog appears.
            assertNull(main.supportFragmentManager.findFragmentByTag("UpdateDialog"))

            server.setAppVersion("1.3.0", "1.3.0")
            controller(main).pause().stop().destroy()
            // Cleared again; otherwise the forced dialog would never be shown.
            resetUpdateCheck()
            main = launchApp()
            update = dialog(main, "UpdateDialog")
            assertFalse(update.requireView().findViewById<View>(R.id.tvLeftBtn).isShown)
            assertFalse(update.isCancelable)
            click(update.requireView().findViewById(R.id.tvRightBtn))
            // The forced dialog stays added after its right button is clicked.
            assertTrue(update.isAdded)
        } finally {
            // Sets the versions back to 1.2.5 and 1.0.0 whether or not the test passed, because
            // the server is shared by every test class.
            server.setAppVersion("1.2.5", "1.0.0")
        }
    }

    @Test
    fun rewardedGameIsPaidWhenTheUserComesBack() {
        val main = home()
        click(row(modules(main), 1).findViewHolderForAdapterPosition(0)!!.itemView) // 2048 in the card grid
        controller(main).pause()
        // follow starts the GameActivity that main asked for. Pausing it and resuming main is the
        // user coming back.
        val game = follow(main, GameActivity::class.java)
        controller(game).pause()
        controller(main).resume()
        val reward = dialog(main, "playGameReward")
        assertEquals("+30元宝!", reward.requireView().findViewById<TextView>(R.id.tvRewardValue).text.toString())
        // The server's wallet is checked directly, so the payout is proven before the header shows
        // it.
        assertEquals(30L, server.wallet(LoginState.userId)!!["coin"])
        waitFor("balance") { main.text(R.id.coinCount) == "30" }
    }

    // ---- J6 game list ----
    @Test
    fun moreOpensTheModulesGameListPageByPage() {
        val main = home()
        // Row 4 is the sub-module row. The list is laid out first because its view holders exist
        // only after a layout pass.
        click(modules(main).let { it.layout(); it.findViewHolderForAdapterPosition(4)!!.itemView.findViewById(R.id.more) })
        val games = follow(main, GameListActivity::class.java)
        assertEquals("Top played", games.text(R.id.name))
        val list = games.findViewById<RecyclerView>(R.id.gameList)
        waitFor("first page") { list.adapter!!.itemCount >= 20 }
        list.layout()
        // A layout pass binds the list's rows. The test expects this to load the second page,
        // bringing the total to exactly 22.
        waitFor("second page") { list.adapter!!.itemCount == 22 }
    }

    @Test
    fun gameListOfAnEmptyOrMissingModule() {
        val main = home()
        // Module 6 is opened directly, without a click on the home tab.
        GameListActivity.start(main, 6, "Recently played", "recent", false) // a new user has none
        val empty = follow(main, GameListActivity::class.java)
        // Module 99 is unknown to the server. Its page stays empty, and a toast names the id.
        GameListActivity.start(main, 99, "Gone", "gone", false)
        val missing = follow(main, GameListActivity::class.java)
        // Both pages are started before this single wait, so it covers both loads.
        waitFor("failure toast") { toastText()?.contains("99") == true }
        assertEquals(0, empty.findViewById<RecyclerView>(R.id.gameList).adapter!!.itemCount)
        assertEquals(0, missing.findViewById<RecyclerView>(R.id.gameList).adapter!!.itemCount)
    }

    // ---- J7 launching by item type ----
    @Test
    fun gamesLaunchByItemTypeAndSdkAccountsFollowTheUser() {
        // Timber messages are collected so that the Leto login can be seen. The list is
        // thread-safe, so writes from any logging thread reach the wait below.
        val logs = java.util.concurrent.CopyOnWriteArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs.add(message) }
        })
        val main = home()
        val grid = row(modules(main), 1) // 2048 (H5), Snake, Bubble Shooter (CmGame), Penalty Kick, Idle Farm (Leto)
        // Position 0 is the H5 game. It starts GameActivity with the game id and URL as extras.
        click(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        started(main)!!.let {
            assertEquals(GameActivity::class.java.name, it.component?.className)
            assertEquals("g-h5-1", it.getStringExtra("game_id"))
            assertEquals("https://h5.game.example/2048/", it.getStringExtra("game_url"))
        }
        // Position 2 starts the CmGame SDK's own activity with that SDK's game id.
        click(grid.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals("paopaolong", started(main)!!.getStringExtra(H5GameActivity.EXTRA_GAME_ID))
        // Position 4 starts LetoActivity with the Leto app id.
        click(grid.findViewHolderForAdapterPosition(4)!!.itemView)
        assertEquals("1000001", started(main)!!.getStringExtra(LetoActivity.EXTRA_APP_ID))

        val uid = LoginState.userId
        // The CmGame account is bound in the background. The code the server issued for this user
        // must match the uid held by the SDK.
        waitFor("CmGame account bound") { server.baoquCode(uid) != null }
        assertEquals(server.baoquCode(uid), CmGameSdk.getCmGameAppInfo().accountInfo?.uid)
        // The Leto sync shows only in the log, as a success message whose JSON carries this user's
        // id.
        waitFor("Leto account") { logs.any { it.startsWith("sync user info success") && it.contains("\"userId\":\"$uid\"") } }
        // Removes the collecting tree so that later tests do not feed it.
        Timber.uprootAll()
    }

    @Test
    fun gamesOpenedInsideTheSdksCountForTheSession() {
        val main = home()
        RedPacketSessionManager.getInstance().updateGameId("g-h5-2") // whatever was played before
        click(main.findViewById(R.id.actionRight))
        // actionRight opens Leto's game center in WebViewActivity.
        val center = follow(main, WebViewActivity::class.java)
        Leto.getInstance().jumpMiniGameWithAppId(center, "1000002") // the player picks a game in Leto's center
        val leto = follow(center, LetoActivity::class.java)
        // Touches keep the session alive until the server lists the Leto game as the most recent.
        keepTouching(leto) { server.recentGames(LoginState.userId).firstOrNull() == "g-leto-2" }
        // A CmGame game started while the Leto game is open must also become the most recent one.
        CmGameSdk.startH5Game("zuqiu")
        val cm = follow(leto, H5GameActivity::class.java)
        keepTouching(cm) { server.recentGames(LoginState.userId).firstOrNull() == "g-cm-2" }
    }

    // ---- J8 H5 game screen, J9 game info ----
    @Test
    fun h5GameScreenLoadsTheGameAndItsAdPositions() {
        val main = home()
        val game = play(main, "g-h5-1")
        val web = game.findViewById<GameWebView>(R.id.webView)
        // The shadow records the URL passed to the web view without loading it.
        assertEquals("https://h5.game.example/2048/", shadowOf(web).lastLoadedUrl)
        assertTrue(web.loggedInUser!!.contains(LoginState.userId))
        // AdManager is filled from the server after the screen opens, so its ids are polled.
        waitFor("ad positions") { AdManager.getInstance().codeIds[0] == "945000002" && AdManager.getInstance().appIds[0] == "7000000001" }
        click(game.findViewById(R.id.more))
        // The more button opens a page for the same game id.
        assertEquals("g-h5-1", started(game)!!.getStringExtra("game_id"))
        click(game.findViewById(R.id.redPacket))
        assertEquals(MyActivity::class.java.name, started(game)?.component?.className)
        // The close button must finish the game screen.
        click(game.findViewById(R.id.close))
        assertTrue(game.isFinishing)
    }

    @Test
    fun gameInfoShowsNameAuthorAndPublishDate() {
        val main = home()
        GameInfoActivity.start(main, "g-cm-1")
        val info = follow(main, GameInfoActivity::class.java)
        waitFor("game info") { info.text(R.id.gameNameInfo) == "Bubble Shooter" }
        assertEquals("CmGame", info.text(R.id.developerInfo))
        // The publish time in epoch milliseconds is turned into a date in the default zone, so the
        // check holds in any time zone.
        assertEquals(LocalDate.ofInstant(Instant.ofEpochMilli(1583020800000), ZoneId.systemDefault()).toString(), info.text(R.id.updateTimeInfo))
    }

    // ---- J10 game guide ----
    @Test
    fun guideChannelStartsTheRecommendedGameAfterADelay() {
        // LoginState is shared by all tests, so the channel is saved here and restored in finally.
        val channel = LoginState.environment
        try {
            LoginState.environment = "toutiao2"
            RedPacketSessionManager.getInstance().updateGameId("g-h5-2") // whatever was played before
            val main = launchApp()
            val guide = follow(main, GameGuideActivity::class.java)
            val from = SystemClock.uptimeMillis()
            // Each poll moves the looper's clock 100 ms, so the guide's delay passes in virtual
            // time. The next line checks that at least 2000 ms of it went by.
            waitFor("guide done") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guide.isFinishing }
            assertTrue(SystemClock.uptimeMillis() - from >= 2000)
            follow(guide, GameActivity::class.java)
            // The guide ends in g-h5-1 although g-h5-2 was the last game set, so the session must
            // follow the guided game.
            waitFor("the session plays it") { idle(50); server.recentGames(LoginState.userId).firstOrNull() == "g-h5-1" }
        } finally {
            LoginState.environment = channel
        }
    }

    // ---- J11 red packet and game session ----
    @Test
    fun redPacketRunsWhileTouchedAndPaysWhenItOpens() {
        val main = home()
        // The user starts at 0 coins, so the later 10 comes from the packet alone.
        waitFor("wallet") { main.text(R.id.coinCount) == "0" }
        val game = play(main, "g-h5-2")
        val uid = LoginState.userId
        // The session runs as soon as play returns.
        assertEquals("RUNNING", server.gameSessionStatus(uid))
        idle(5_000) // untouched
        // Five seconds of looper time with no touch must leave the server's session paused.
        waitFor("paused") { server.gameSessionStatus(uid) == "PAUSED" }
        keepTouching(game) { server.gameSessionStatus(uid) == "RUNNING" }
        server.advanceClock(20_000) // the first packet takes 20 s of play
        val packet = game.findViewById<LottieAnimationView>(R.id.lottieView)
        waitFor("reward in the animation") { shown(packet) == "packet +10" }
        // The start of the animation marks the packet opening.
        var opened = false
        packet.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) { opened = true }
        })
        keepTouching(game) { opened } // it opens
        // The payout must reach both the header and the server's wallet: 0 + 10 = 10.
        waitFor("balance") { main.text(R.id.coinCount) == "10" }
        assertEquals(10L, server.wallet(uid)!!["coin"])
        keepTouching(game) { shown(packet) == "packet +20" } // the next one
        controller(game).pause() // left
        waitFor("paused on leaving") { server.gameSessionStatus(uid) == "PAUSED" }
        server.advanceClock(-20_000) // the clock is shared with the other tests
    }

    // ---- helpers ----
    private fun home(): MainActivity = launchApp().also { modules(it); closeDialogs(it) }

    private fun modules(main: MainActivity): RecyclerView {
        val list = main.findViewById<RecyclerView>(R.id.gameList)
        // The list is the same view for the whole test, so later checks see the items it gains.
        waitFor("game modules") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** The games of the home module at [position]. */
    private fun row(list: RecyclerView, position: Int): RecyclerView {
        // View holders exist only after layout, so both the outer list and the nested row are laid
        // out before use.
        list.layout()
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RecyclerView>(R.id.gameListView).also { it.layout() }
    }

    /** Opens an H5 game as the home tab does, and waits for its red packet to start counting. */
    private fun play(main: MainActivity, gameId: String): GameActivity {
        // The session manager is given the game id first, as a click on the home tab would do.
        RedPacketSessionManager.getInstance().updateGameId(gameId)
        // The map covers only the two H5 games these tests play: 2048 and snake.
        GameActivity.startGameActivity(main, gameId, "https://h5.game.example/" + mapOf("g-h5-1" to "2048", "g-h5-2" to "snake")[gameId] + "/")
        // main is paused as it would be under the new screen, so resuming it later acts as the
        // return home.
        controller(main).pause()
        val game = follow(main, GameActivity::class.java)
        // A non-empty progress text means the red packet has started counting.
        waitFor("game session") { idle(50); game.findViewById<TextView>(R.id.progress).text.isNotEmpty() }
        waitFor("the server counts the game") { idle(50); server.recentGames(LoginState.userId).firstOrNull() == gameId }
        return game
    }

    /** Touches the game screen every 4 s (of the looper's clock) until [done]. */
    private fun keepTouching(game: Activity, done: () -> Boolean) {
        // The overlay is the one RedPacketContainer among the content view's children. single()
        // fails if there is none or more than one.
        val overlay = (game.findViewById<ViewGroup>(android.R.id.content)).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filterIsInstance<RedPacketContainer>().single()
        var step = 0
        waitFor("touched game") {
            // Each poll idles 100 ms, so a touch is sent on every 40th poll, which is every 4 s of
            // looper time. The first poll (step 0) touches at once.
            if (step++ % 40 == 0) overlay.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            idle(100)
            done()
        }
    }

    /** The name of the red packet's animation layer, which carries the reward. */
    private fun shown(packet: LottieAnimationView) = packet.composition?.layers?.firstOrNull()?.toString()?.lines()?.first()

    /**
     * updateChecked is static, so setBoolean takes null as its receiver.
     */
    private fun resetUpdateCheck() =
        RecommendGameViewModel::class.java.getDeclaredField("updateChecked").apply { isAccessible = true }.setBoolean(null, false)

    private fun closeDialogs(main: MainActivity) {
        // Idling first lets pending dialogs be added. Idling afterwards lets the dismissals take
        // effect.
        idle(0)
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        idle(0)
    }

    private fun dialog(main: MainActivity, tag: String): DialogFragment {
        // Waits for both the tag and the dialog's view, so callers can call requireView at once.
        waitFor(tag) { (main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * Looks for the started intent on the activity first, then on the application, as
     * AppTest.follow does.
     */
    private fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /**
     * Reads the text of the latest toast's view, or null when no toast was shown.
     */
    private fun toastText() =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(androidx.loader.R.id.text)?.text?.toString()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due. With 0 it runs only
     * tasks already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(view: View) {
        idle(1_100) // past the click debounce
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick())
        idle(0)
    }

    private fun View.layout() {
        // A fixed 1080 px width and up to 8000 px of height let a list lay out its rows without
        // being attached to a window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * Finds the controller that built this activity in AppTest's private controllers list, read
     * through reflection. first() fails for an activity not started through start.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> controller(activity: T): ActivityController<T> =
        (AppTest::class.java.getDeclaredField("controllers").apply { isAccessible = true }.get(this) as List<ActivityController<T>>)
            .first { it.get() === activity }
}
