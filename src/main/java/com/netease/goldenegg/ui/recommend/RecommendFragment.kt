/*
 * Shows the recommended-games screen. Once the activity-scoped login state reports a logged-in
 * user, it loads game modules into a vertical list, then recent games and the wallet balance, and
 * then either a novice red-packet dialog or an update check. Taps in the list send each game to
 * one of three launchers by its numeric type and record the game id with the red-packet session.
 * Callbacks share state through fields: the adapter built on the first successful load, a game
 * whose reward is claimed on the next resume, and a flag that makes the next resume log a unique
 * "gamelist_uv" event.
 */
package com.netease.goldenegg.ui.recommend

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseFragment
import com.netease.goldenegg.dialog.CommonDialog
import com.netease.goldenegg.dialog.CommonRewardDialog
import com.netease.goldenegg.dialog.NoviceRedPacketDialog
import com.netease.goldenegg.game.baoqu.BaoquGameManager
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.GameModule
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.ui.game.GameActivity
import com.netease.goldenegg.ui.main.MainViewModel
import com.netease.goldenegg.ui.recommend.adapter.GameAdapter
import com.netease.goldenegg.ui.setting.AccountSettingActivity
import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.AppUtils
import app.calendar2.BarHelper
import app.calendar2.EventReporter
import app.calendar2.onClick
import app.game.GameSdkManager
import app.injector.redpacket.RedPacketSessionManager
import kotlinx.android.synthetic.main.fragment_recommend.*
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeCompat

class RecommendFragment : BaseFragment() {

    /**
     * Fragment-scoped and lateinit, so any use before onActivityCreated throws.
     */
    lateinit var viewModel: RecommendGameViewModel
    lateinit var mainViewModel: MainViewModel //Activity 作用域的 MainViewModel，同一 Activity 下的 Fragment 共用
    /**
     * Stays null until game modules first load successfully; onResume checks it before refreshing
     * recent games.
     */
    private var gameAdapter: GameAdapter? = null
    /**
     * Set when a tapped game has rewardStatus 1; the next onResume fetches its reward and then
     * clears this field.
     */
    private var pendingGame: Game? = null
    private var shouldReportUv = false // 回到页面时是否补报 gamelist_uv

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(RecommendGameViewModel::class.java)


        (topBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarHelper.getStatusBarHeight(activity!!)

        // Tracks the search click, then opens the game center through the SDK manager.
        actionRight.onClick {
            AnalyticsHelper.trackEvent("gamelist_search_click")
            GameSdkManager.getInstance().openGameCenter()
        }

        // Activity scope gives this fragment the same MainViewModel as its activity; it must be
        // assigned before the loginState observer below uses it.
        mainViewModel = ViewModelProvider(activity!!, mViewModelFactory).get(MainViewModel::class.java)

        // The loading state stays until the first login emission. A false emission replaces it
        // with an error state whose retry calls requestReload on the shared view model.
        networkStatusLayout.showLoadingState()
        mainViewModel.loginState.observe(viewLifecycleOwner) { isLogin ->
            (if (isLogin) {
                // Runs again on every true emission. observeWalletBalance clears its earlier
                // observers first; observeGameModules does not.
                observeGameModules()
                observeWalletBalance()
            } else {
                networkStatusLayout.showErrorState {
                    mainViewModel.requestReload()
                }
            })

        }

        // The emitted value is ignored; bindUserInfo reads LoginState.user directly.
        mainViewModel.getUserInfo().observe(viewLifecycleOwner) {
            bindUserInfo()
        }
    }

    /**
     * Does nothing while LoginState.user is null. Both the avatar and the name open account
     * settings. A device login shows a fixed string instead of the nickname. The same user is
     * synced to both game managers.
     */
    private fun bindUserInfo() {
        LoginState.user?.let {
            avatar.onClick {
                activity?.let { AccountSettingActivity.start(it) }
            }

            userName.onClick {
                activity?.let { AccountSettingActivity.start(it) }
            }

            val userInfo = it
            if (LoginState.isDeviceLogin()) {
                userName.text = context?.getString(R.string.wy_account)
            } else {
                userName.text = userInfo.nickname
            }
            mImageLoader.loadFile(userInfo.avatar, avatar)
            BaoquGameManager.getInstance().syncBaoquLoginInfo(userInfo)

            GameSdkManager.getInstance().syncUser(userInfo)

        }
    }

    private fun observeGameModules() {
        // Uses the fragment itself as lifecycle owner rather than viewLifecycleOwner.
        viewModel.getGameModules().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        networkStatusLayout.showContent()
                        // Density is converted for a 360 base width before the adapter inflates
                        // any rows.
                        AutoSizeCompat.autoConvertDensity(resources, 360f, true)
                        setupGameList(it)
                        // Recent games are observed only after modules load, so gameAdapter
                        // already exists when their update arrives.
                        observeRecentGames()
                        showNoviceRedPacket()
                    }
                }

                Status.ERROR -> {
                    // Retry observes the result of getGameModules again, adding another observer.
                    networkStatusLayout.showErrorState {
                        observeGameModules()
                    }
                    toast(it.message ?: "")
                }

                else -> {}
            }
        }
    }

    /**
     * Builds a new adapter from the modules. The item callback receives a game, a recent game or
     * both, and handles each one that is non-null. The second callback opens GameListActivity.
     */
    private fun setupGameList(gameModulesForRvGone: List<GameModule>) {
        gameAdapter = GameAdapter(
            mImageLoader,
            gameModulesForRvGone,
            { module, game, recentGame ->
                game?.let {
                    HashMap<String, String>().let { map ->
                        map["game_name"] = it.name
                        AnalyticsHelper.trackEvent(module, map)
                    }
                    // 待领取奖励的游戏，回到页面时领取
                    if (it.rewardStatus == 1) {
                        // For example, tapping a game with rewardStatus 1 stores it here. On
                        // return, a successful fetch sets its status to 2, so a later tap no
                        // longer stores it.
                        pendingGame = it
                    }
                    // The id is recorded before launch for every item type, including types other
                    // than 1 to 3, which launch nothing.
                    RedPacketSessionManager.getInstance().updateGameId(game.gameId)
                    // 1: GameActivity 内打开，2: 豹趣游戏，3: 游戏 SDK
                    when (it.itemType) {
                        1 -> {
                            GameActivity.startGameActivity(
                                activity!!,
                                it.gameId,
                                it.url
                            )
                        }

                        2 -> {
                            BaoquGameManager.getInstance().startGame(game)
                        }

                        3 -> {
                            GameSdkManager.getInstance().launchGame(it)
                        }
                    }

                }
                // Recent games use their own type field with the same 1/2/3 mapping, but their
                // rewards are not tracked.
                recentGame?.let {
                    RedPacketSessionManager.getInstance().updateGameId(recentGame.gameId)
                    when (it.type) {
                        1 -> {
                            GameActivity.startGameActivity(
                                activity!!, recentGame.gameId, recentGame.url
                            )
                        }

                        2 -> {
                            BaoquGameManager.getInstance().startRecentGame(recentGame)
                        }

                        3 -> {
                            GameSdkManager.getInstance().launchRecentGame(recentGame)
                        }
                    }
                }
            }, { type, tabName, triggerTabName, needScroll ->
                AnalyticsHelper.trackEvent("${triggerTabName}_moregame")
                // The event name is the trigger tab name plus "_moregame"; for example, "hot"
                // gives "hot_moregame".
                GameListActivity.start(
                    activity!!,
                    type,
                    tabName,
                    triggerTabName,
                    needScroll
                )
            })

        gameList.adapter = gameAdapter
        gameList.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        (gameList.itemAnimator as DefaultItemAnimator).run {
            supportsChangeAnimations = false
            changeDuration = 0
            addDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
    }

    /**
     * Called after modules load and on each later resume; each call adds an observer to what
     * getRecentPlayGames returns.
     */
    private fun observeRecentGames() {
        viewModel.getRecentPlayGames().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { recentGames ->
                        AutoSize.autoConvertDensityBaseOnWidth(activity, 360f)
                        // No-op if the adapter has not been created yet.
                        gameAdapter?.updateRecentGames(recentGames)
                    }
                }

                Status.ERROR -> {
                    toast(it.message ?: "")
                }

                else -> {}
            }
        }
    }

    private fun observeWalletBalance() {
        // Removes this fragment's observers from the returned LiveData before observing again, so
        // repeated login emissions on the same instance do not stack observers.
        val balance = viewModel.getWalletBalance()
        balance.removeObservers(this)
        balance.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { walletBalance ->
                        balanceLayout.onClick {
                            mainViewModel.requestMakeMoneyTab()
                            AnalyticsHelper.trackEvent("gamelist_incomeinfo_click")
                        }
                        coinCount.text = "${walletBalance.coin}"
                        // Cash is divided by 100 as a float; for example, 250 shows as "2.5元".
                        cashCount.text = "${walletBalance.cash / 100f}元"
                    }
                }

                Status.ERROR -> {
                    toast(it.message ?: "")
                }

                else -> {

                }
            }

        }
    }

    private fun observeAppUpdate() {
        viewModel.checkAppUpdate().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let {
                        // The dialog appears only when latestVersion compares above the fixed
                        // string. minVersion is compared against the same string, and that result
                        // is passed as forceLevel, where a positive value forces the update.
                        if (AppUtils.compareVersion(
                                it.android.latestVersion,
                                "1.2.5"
                            ) > 0
                        ) {
                            showUpdateDialog(
                                it.android.content,
                                it.android.url,
                                AppUtils.compareVersion(
                                    it.android.minVersion,
                                    "1.2.5"
                                )
                            )
                        }
                    }
                }

                // The toast text is empty when the error has no message.
                Status.ERROR -> toast(resource.message ?: "")

                else -> {}
            }
        }
    }

    /**
     * On success, marks the game's rewardStatus as 2 and redraws the whole list. The reward dialog
     * appears only when coin is non-null. Errors are ignored.
     */
    private fun observePlayGameReward(game: Game) {
        viewModel.fetchGameReward(game.gameId).observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let {
                        game.rewardStatus = 2
                        gameAdapter?.notifyDataSetChanged()

                        it.coin?.let { coin ->
                            val commonRewardDialog =
                                CommonRewardDialog.newInstance(coin.toLong(), R.string.on_back)
                            commonRewardDialog.show(fragmentManager!!, "playGameReward")
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Unverified users and WEIXIN logins skip the dialog and go straight to the update check.
     */
    fun showNoviceRedPacket() {
        val loginState = LoginState
        if (!loginState.verified || loginState.loginType == "WEIXIN") {
            observeAppUpdate()
            return
        }

        // Clearing the flag keeps the dialog from showing again until verified is set elsewhere.
        loginState.verified = false

        fragmentManager?.let {
            NoviceRedPacketDialog.create().apply {
                setPlayCallback {
                    // The play path logs the unique event at once and runs the update check. The
                    // withdraw path only sets shouldReportUv, so the event is logged on the next
                    // onResume and no update check runs from here.
                    EventReporter.getInstance().logUniqueEvent("gamelist_uv")
                    toast("8元新人红包已入账")
                    observeAppUpdate()
                }

                setWithdrawCallback {
                    shouldReportUv = true
                }
            }.show(
                it,
                "NoviceRedPacketDialog"
            )
        }
    }

    /**
     * When forceLevel is positive, the left button text is empty, the dialog cannot be cancelled
     * or dismissed by its buttons, and a window view event is tracked.
     */
    private fun showUpdateDialog(content: String, url: String, forceLevel: Int) {
        val updateTip = "发现新版本"

        CommonDialog.newInstance(
            updateTip,
            content,
            if (forceLevel > 0) "" else "残忍拒绝",
            "立刻升级"
        ).apply {
            setRightClick {
                if (forceLevel > 0) {
                    AnalyticsHelper.trackEvent("update_now_click_event")
                }

                // The channel is appended as a query using "?", which assumes the url has no query
                // yet.
                openUrl("${url}?app-channel=${LoginState.environment}")
            }

            setLeftBgRes(R.drawable.shape_cancel_bg)
            setLeftTextColor(Color.parseColor("#FF4B4F60"))
            if (forceLevel > 0) {
                AnalyticsHelper.trackEvent("update_window_pv")
                setDismissOnClick(false)
                isCancelable = false
            }
        }.apply {
            this@RecommendFragment.fragmentManager?.let {
                show(
                    it,
                    "UpdateDialog"
                )
            }
        }
    }

    /**
     * Opens the url in whatever activity handles ACTION_VIEW for it.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun onResume() {
        // The flag is cleared before logging, so the deferred unique event is reported once per
        // withdraw.
        if (shouldReportUv) {
            shouldReportUv = false
            EventReporter.getInstance().logUniqueEvent("gamelist_uv")
        }

        // The page view is tracked on every resume, including the first.
        AnalyticsHelper.trackEvent("gamelist_pv")
        super.onResume()
        // Skipped on the first resume because the adapter does not exist yet; later resumes
        // refresh recent games after returning from a game.
        gameAdapter?.let {
            observeRecentGames()
        }

        // Clearing the field after starting the fetch keeps each pending reward from being
        // requested more than once.
        pendingGame?.run {
            observePlayGameReward(this)
            pendingGame = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
