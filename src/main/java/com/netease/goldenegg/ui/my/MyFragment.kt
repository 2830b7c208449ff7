/*
 * Drives a tab screen that shows the user's profile, wallet balance, a marquee of recent
 * withdrawals, a list of reward tasks and a daily check-in calendar, and claims rewards for them.
 * After the view is created, loadAllData starts independent requests: user info and withdrawals,
 * wallet balance, the check-in state, and the reward config, which in turn loads the task list and
 * the treasure box. Rewarded flows share one chain: an ad closes, requestAdReward confirms it,
 * requestTaskReward claims it and onTaskRewardResult updates the screen by task type. State shared
 * between these callbacks lives in mUserTasks, checkInInfo, checkInRewards and the companion
 * needsRefresh flag, which onResume checks to reload.
 */
package com.netease.goldenegg.ui.my

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.goldenegg.R
import d.i.ads.AdListener
import d.i.ads.AdManager
import app.api.LoginState
import com.netease.goldenegg.base.BaseFragment
import com.netease.goldenegg.dialog.AboutRulesDialog
import com.netease.goldenegg.dialog.CommonRewardDialog
import com.netease.goldenegg.dialog.EveryDayCheckInDialog
import com.netease.goldenegg.dialog.TreasureBoxDialog
import com.netease.goldenegg.model.CheckInInfo
import com.netease.goldenegg.model.CheckInReward
import com.netease.goldenegg.model.CommonRewardConfigInfo
import com.netease.goldenegg.model.GameSession
import com.netease.goldenegg.model.GetTaskRewardRequestBody
import com.netease.goldenegg.model.MyTabTaskBoxInfo
import com.netease.goldenegg.model.MyTabUserTask
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.span.SpanItem
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.main.MainViewModel
import app.injector.redpacket.RedPacketSessionManager
import app.calendar.handlePermissionResult
import app.calendar.requestCalendarReminder
import com.netease.goldenegg.ui.setting.AccountSettingActivity
import com.netease.goldenegg.ui.withdraw.MyIncomeActivity
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.CalendarHelper
import app.calendar2.EventReporter
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.widget.GridSpacingItemDecoration

import java.util.Date

import kotlinx.android.synthetic.main.fragment_my_tab.*

import me.jessyan.autosize.AutoSize

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher reads this annotation together with the NeedsPermission,
 * OnPermissionDenied and OnNeverAskAgain methods below for the calendar permission flow.
 */
@RuntimePermissions
class MyFragment : BaseFragment() {

    private lateinit var mViewModel: MyTabViewModel

    private lateinit var mMainActivityViewModel: MainViewModel

    /**
     * Working copy of the task rows that the adapter shows; it is filled from mUserTaskInfoList in
     * observeRewardConfig, which must run before setUserTasks reads it.
     */
    private lateinit var mUserTasks: MutableList<UserTaskInfo>

    /**
     * Template rows in a fixed order that setUserTasks depends on: index 0 takes task type 2,
     * index 1 takes type 1 and index 4 takes type 3. addAll copies only the references, so setting
     * task on a working row also changes the matching template object.
     */
    val mUserTaskInfoList = listOf(
        UserTaskInfo("玩游戏，拿首圈红包大奖", R.string.my_tab_task_first_play_app, null, R.string.sign_in_to_open_a_red_packet),
        UserTaskInfo("开启推送通知", R.string.my_tab_task_open_push, null, R.string.sign_in_to_open_a_red_packet),
        UserTaskInfo("开宝箱领大礼", R.string.my_tab_task_open_box, null, R.string.wait_for_noon_to_open),
        UserTaskInfo("玩游戏", R.string.my_tab_task_play_game, null, R.string.wait_for_noon_to_open),
        UserTaskInfo("看视频领元宝", R.string.my_tab_play_task_pull, null, R.string.wait_for_noon_to_open)
    )

    /**
     * Set when check-in data could not be requested because no user was known; the next
     * resetLoadState then fetches the check-in info and also submits today's check-in.
     */
    private var shouldLoadCheckInOnResume = false

    /**
     * Guards the one-time check-in load in onResume; the error paths reset it so that a later
     * resume tries again.
     */
    private var hasLoadedInitialData = false

    /**
     * One row of the task list: taskDesc is a string resource id that also serves as the key in
     * dispatchTaskClick, and task stays null until the server list supplies a matching type.
     */
    data class UserTaskInfo(
        val taskName: String,
        val taskDesc: Int,
        var task: MyTabUserTask?,
        val taskOfGroup: Int
    )

    /**
     * Latest treasure box state from fetchTaskBox or claimTaskBox; onTreasureBoxClick does nothing
     * while it is null.
     */
    private var boxTaskInfo: MyTabTaskBoxInfo? = null

    private var tasksAdapter: MyTabUserTasksAdapter? = null

    private var rewardConfigInfo: CommonRewardConfigInfo? = null

    private var checkInInfo: CheckInInfo? = null

    private var checkInAdapter: MyTabCheckInCalendarAdapter? = null

    /**
     * Per-day rewards of the check-in cycle, taken from the CHECKIN_COIN_REWARD config entry; the
     * calendar is built only once both this and checkInInfo are set.
     */
    private var checkInRewards: List<CheckInReward>? = null

    /**
     * Kept so that onDestroyView can unregister the same instance, and so that
     * registerGameSessionListener adds it at most once per view.
     */
    private var gameSessionListener: RedPacketSessionManager.SessionListener? = null

    private val calendarPermissions = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )

    /**
     * Clears the initial-load flag and fetches check-in info, but submits a check-in only when an
     * earlier attempt was deferred for lack of a user. The flag is consumed here, so the deferred
     * submit happens once.
     */
    fun resetLoadState() {
        hasLoadedInitialData = false
        loadCheckInInfo(shouldLoadCheckInOnResume)
        if (shouldLoadCheckInOnResume) {
            shouldLoadCheckInOnResume = false
        }
    }

    /**
     * Rebuilds the task rows from the templates on every call, so rows removed earlier return
     * until setUserTasks removes them again.
     */
    private fun observeRewardConfig() {
        mUserTasks = mutableListOf()
        mUserTasks.addAll(mUserTaskInfoList)
        mViewModel.fetchCommonRewardConfig().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    networkStatusLayout.showContent()
                    val data = it.data ?: return@Observer
                    rewardConfigInfo = data
                    // Only the first config entry of type CHECKIN_COIN_REWARD is used; if none
                    // exists, checkInRewards keeps its old value.
                    for (commonRewardConfig in data.reward) {
                        if ("CHECKIN_COIN_REWARD" == commonRewardConfig.type) {
                            checkInRewards = commonRewardConfig.checkInRewards
                            break
                        }
                    }
                    // Binding the calendar comes first; the config response may arrive before or
                    // after the check-in info, and bindCheckInCalendar returns early until both
                    // are present.
                    bindCheckInCalendar()
                    setupTaskList(data)
                    observeTaskBox()
                }
                Status.ERROR -> {
                    toast(it.message ?: "")
                    // On failure the content is replaced by an error view whose retry reloads
                    // according to the current login state.
                    checkLoginAndLoad()
                }
                else -> {}
            }
        })
    }

    private fun bindUserInfo() {
        LoginState.user?.let {
            // A device (guest) login shows a fixed visitor text instead of the nickname, while the
            // avatar is still loaded from the user record.
            if(LoginState.isDeviceLogin()){
                tvUserName.text = context?.getString(R.string.login_tourist_descript)
            } else {
                tvUserName.text = it.nickname
            }
            mImageLoader.loadFile(it.avatar, ivUser)

        }

        observeWithdrawList()
    }

    private var mUserTaskList: List<MyTabUserTask>? = null

    /**
     * 更新用户任务列表
     */
    fun setUserTasks(userTaskList: List<MyTabUserTask>) {
        // Maps server tasks onto template rows by type, drops the first-play and push rows once
        // their status is 2, and then refreshes the adapter.
        mUserTaskList = userTaskList
        // After a row is removed the list holds fewer than five entries, so the index mapping
        // below would point at the wrong rows; it is rebuilt from the templates first. For
        // example, once the push row is gone, index 4 would be out of range.
        if (mUserTasks.size < 5) {
            mUserTasks = mutableListOf()
            mUserTasks.addAll(mUserTaskInfoList)
        }
        for (task in userTaskList) {
            when (task.taskType) {
                1 -> {
                    mUserTasks[1].task = task
                }
                2 -> {
                    mUserTasks[0].task = task
                }
                3 -> {
                    mUserTasks[4].task = task
                }
            }
        }
        // Both rows are captured before any removal, because removing p5 shifts p6 from index 1 to
        // index 0.
        val p5 = mUserTasks[0]
        val p6 = mUserTasks[1]
        if ((p5.task != null) && (p5.task!!.status == 2)) {
            mUserTasks.remove(p5)
        }
        if ((p6.task != null) && (p6.task!!.status == 2)) {
            mUserTasks.remove(p6)
        }
        // A first-play task with status 0 makes the fragment listen for game balance changes,
        // which mark the page for refresh.
        if((p5.task != null) && (p5.task!!.status == 0)) {
            registerGameSessionListener()
        }
        // 通知未开启时重置推送任务状态
        p6.task = p6.task?.apply {
            if (!isNotificationEnabled()) {
                status = 0
            }
        }
        tasksAdapter?.notifyDataSetChanged()
    }

    /**
     * Creates the adapter only on the first call and afterwards passes new rows and config through
     * updateData, so the RecyclerView keeps its adapter. The server task list is requested only
     * after this point.
     */
    private fun setupTaskList(commonRewardConfigInfo: CommonRewardConfigInfo) {
        if (rvTasks.adapter == null) {
            rvTasks.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            tasksAdapter = MyTabUserTasksAdapter(mUserTasks, commonRewardConfigInfo) {
                dispatchTaskClick(it)
            }
            rvTasks.adapter = tasksAdapter
        } else {
            val myAdapter = (rvTasks.adapter as? MyTabUserTasksAdapter)
            myAdapter?.run {
                updateData(mUserTasks, commonRewardConfigInfo)
            }
        }

        observeUserTasks()
    }

    private fun observeWalletBalance() {
        // 使积分数字可点击并跳转到我的收益页
        tvIngotsIncomeDetail.parent.let { parent ->
            if (parent is ViewGroup) {
                tvIngotsIncomeDetail.expandClickArea(parent)
            }
        }
        tvIngotsIncomeDetail.onClick {
            AnalyticsHelper.trackEvent("yuanbao_details_click_event")
            MyIncomeActivity.launch(it.context)
        }

        tvCashIncomeDetail.parent.let { parent ->
            if (parent is ViewGroup) {
                tvCashIncomeDetail.expandClickArea(parent)
            }
        }
        tvCashIncomeDetail.onClick {
            AnalyticsHelper.trackEvent("cash_details_click_event")
            // The extra argument 1 opens the income page in its cash mode, while the coin label
            // above uses the default.
            MyIncomeActivity.launch(it.context, 1)
        }

        mViewModel.getWalletBalance().observe(this, Observer {
            when(it.status) {
                Status.SUCCESS -> {
                    // Cash arrives in cents and is shown in yuan, for example 1234 becomes 12.34;
                    // coins are shown as they are.
                    it.data?.let { balance ->
                        tvIngotsIncome.setExText(balance.coin.toString())
                        // 元 = 分/100
                        tvCashIncome.setExText((balance.cash.toDouble() / 100).toString())
                    }
                }
                else -> {}
            }
        })
    }

    private fun observeWithdrawList() {
        mViewModel.fetchLatestWithdraws().observe(this, Observer {
            when(it.status) {
                Status.SUCCESS -> {
                    val list = it.data ?: return@Observer
                    // Each withdrawal is shown as an HTML line; the delta is negated and divided
                    // by 100, so a delta of -500 is shown as 5.0.
                    withdrawMarquee.setData(list.map { info ->
                        SpanItem(HtmlCompat.fromHtml(
                            getString(R.string.has_just_reach_amount, info.userName, -(info.delta.toDouble() / 100)),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ))
                    })
                    withdrawMarquee.startMarquee()
                }
                Status.ERROR -> {
                    toast(it.message ?: "")
                }
                else -> {}
            }
        })
    }

    @OnPermissionDenied(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    fun onCalendarPermissionDenied() {
        timber.log.Timber.tag("requestPermission").d("onCalendarDenied: ")
    }

    @OnNeverAskAgain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    fun onCalendarNeverAskAgain() {
        timber.log.Timber.tag("requestPermission").d("onCalendarNeverAskAgain: ")
    }

    private var goSetting = false
    /**
     * Opens the system notification settings for this app and sets goSetting, so that onResume can
     * check the result on return.
     */
    private fun openNotificationSettings() {
        val context = context ?: return
        goSetting = true
        val intent = Intent()
        val sdkInt = Build.VERSION.SDK_INT
        when {
            // N_MR1 is API 25, so this branch covers API 26 and above, which accept the standard
            // package extra.
            sdkInt > Build.VERSION_CODES.N_MR1 -> {
                //8.0及以后版本  >=API 26
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }

            sdkInt >= Build.VERSION_CODES.LOLLIPOP -> {
                //5.0-7.1 使用这两个extra.  <= API 25, >=API 21
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }

            else -> {
                // Below API 21 there is no notification settings screen, so the app details page
                // is opened through a package URI.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:${context.packageName}")
            }
        }

        // If no activity can handle the intent, nothing is started, which avoids an
        // ActivityNotFoundException; goSetting stays true.
        if (context.packageManager.queryIntentActivities(intent, 0).size == 0) {
            return
        }
        context.startActivity(intent)
    }
    /**
     * Handles the make-up check-in after an ad: it reloads the check-in info, which also submits a
     * check-in if the status is NOT_CHECKIN, and shows only the base reward, which is the total
     * minus the extra reward.
     */
    private fun observeCheckInResult() {
        mViewModel.getCheckInInfo().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val checkInResult = it.data ?: return@Observer
                    loadCheckInInfo()
                    showRewardDialog(checkInResult.totalCoinReward - checkInResult.extraCoinReward, R.string.my_task_qian_dao)
                }
                Status.ERROR -> {
                    toast(it.message ?: "")
                }
                else -> {}
            }
        })
    }

    private fun showCheckInRewardDialog(checkInInfo: CheckInInfo, tomorrowCheckInReward: CheckInReward) {
        val fm = fragmentManager ?: return
        EveryDayCheckInDialog.newInstance(checkInInfo.continuousCheckInDays,
            checkInInfo.totalCoinReward, tomorrowCheckInReward.totalReward).apply {
            // Using the second chance plays a rewarded ad with request code 4, which
            // onTaskRewardResult treats as an ad watched for today's check-in; otherwise the
            // calendar reminder flow starts.
            setCheckInCallback(fun(isUsedSecondChance: Boolean)  {
                if (isUsedSecondChance) {
                    showRewardedAd(1, 4)
                } else {
                    this@MyFragment.requestCalendarReminder()
                }
            })
            show(fm, "EveryDayCheckInDialog")
        }
    }

    private fun showTreasureBoxDialog(boxInfo: MyTabTaskBoxInfo, reqCode: Int) {
        val fm = fragmentManager ?: return
        // The extra coins for watching the box ad come from the WATCH_BOX_AD_COIN_REWARD config
        // entry, or 0 if the config or the entry is missing.
        val watchAdAwardConfig = rewardConfigInfo?.reward?.find { it.type == "WATCH_BOX_AD_COIN_REWARD" }
        TreasureBoxDialog.newInstance(boxInfo.coinReward,
            watchAdAwardConfig?.intValue ?: 0L).apply {
            setClickListener(object :  TreasureBoxDialog.ClickListener {
                override fun onClick() {
                    showRewardedAd(2, reqCode)
                }
            })
            show(fm, "TreasureBoxDialog")
        }
    }

    private fun showRewardDialog(award: Long, title: Int) {
        val fm = fragmentManager ?: return
        CommonRewardDialog.newInstance(award, title).apply {
            show(fm, "CommonRewardDialog")
        }
    }

    private fun showCheckInRulesDialog() {
        val fm = fragmentManager ?: return
        AboutRulesDialog.newInstance("签到规则",
            "1、每日签到完成可获得元宝，可以通过观看视频获得额外元宝奖励；\n" +
                    "2、签到周期为30天，按签到天数领取奖励，最多可领取30天，30天过后开启一个新的周期；\n" +
                    "3、在签到周期中漏签到，可通过观看视频免费获得补签机会，若漏签后次日未补签，下一个自然签到周期；\n" +
                    "4、本规则最终解释权归本公司所有。").apply {
            show(fm, "SignInRulesDialog")
        }
    }

    /**
     * Registered when an ad is shown; it only reports errors, while success is handled by the
     * requestAdReward chain.
     */
    private fun observeAdResult() {
        mViewModel.loadUserAdResult().observe(this, Observer {
            when (it.status) {
                Status.ERROR -> {
                    toast(it.message ?: "")
                }
                else -> {}
            }
        })
    }

    /**
     * Marks the companion flag only when the host is not MainActivity, so that a reward earned in
     * another host reloads the tab on its next resume.
     */
    private fun updateRefreshFlag() {
        activity?.let {
            needsRefresh = it !is MainActivity
        }
    }

    private fun showContinuousCheckInDays(days: Int) {
        tvAlreadySignIn.text = HtmlCompat.fromHtml(getString(R.string.my_task_lei_ji_qian_dao, days), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Replaces the task of the first row with the same type; rows without a task are skipped, and
     * if nothing matches, the list stays unchanged but is still redrawn.
     */
    private fun updateUserTask(userTask: MyTabUserTask) {
        for (taskInfoIndex in 0 until mUserTasks.size) {
            if (mUserTasks[taskInfoIndex].task != null && mUserTasks[taskInfoIndex].task!!.taskType == userTask.taskType) {
                mUserTasks[taskInfoIndex].task = userTask
                break
            }
        }
        tasksAdapter?.notifyDataSetChanged()
    }

    /**
     * rewardPos is passed to the ad SDK, while reqCode travels through requestAdReward to
     * requestTaskReward and picks the reward branch in onTaskRewardResult. The reward is requested
     * when the ad closes, not in onReward.
     */
    private fun showRewardedAd(rewardPos: Int, reqCode: Int) {
        AdManager.getInstance().showAd(111, rewardPos, 0, null, object: AdListener {
            override fun onAdLoadError(msg: String?) {
                msg?.let {
                    timber.log.Timber.tag("AdListener").d(it)
                }
            }

            override fun onAdClose() {
                requestAdReward(reqCode)
            }

            override fun onAdShow() {
                observeAdResult()
            }

            override fun onVideoComplete() {

            }

            override fun onVideoCached() {

            }

            override fun onAdLoaded() {

            }

            override fun onReward() {

            }

            override fun onSkippedVideo() {

            }

            override fun onAdError() {

            }
        })
    }

    /**
     * The listener is added only while none is registered; onDestroyView removes it and sets it to
     * null, so a new view registers again.
     */
    private fun registerGameSessionListener() {
        if (gameSessionListener == null) {
            gameSessionListener = object : RedPacketSessionManager.SessionListener {
                override fun onBalanceChanged(balanceState: Int) {
                    // A balance state of 0 sets the shared refresh flag, so the next onResume
                    // reloads the config and the check-in data.
                    if (balanceState == 0) {
                        needsRefresh = true
                    }
                }

                override fun onSessionUpdated(session: GameSession) {

                }
            }
            RedPacketSessionManager.getInstance().addSessionListener(
                gameSessionListener as RedPacketSessionManager.SessionListener
            )
        }
    }

    /**
     * Runs once the calendar permissions are granted; only if scheduling the daily reminder
     * succeeds is the reward for task type 8 claimed.
     */
    @NeedsPermission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    fun startCalendarSetup() {
        val scheduled = context?.let {
            CalendarHelper.scheduleDailyCheckIn(it.applicationContext)
        } ?: false
        if (scheduled) {
            requestTaskReward(8)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_tab, container, false)
    }

    /**
     * The listener is removed from the RedPacketSessionManager singleton and nulled, so the next view
     * registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Timers and animations in the visible view holders are stopped after the listener is
        // removed, because they would otherwise keep running after the views are gone.
        gameSessionListener?.run {
            RedPacketSessionManager.getInstance().removeSessionListener(this)
            gameSessionListener = null
        }
        clearTaskHolders()
        clearCheckInHolders()
    }

    override fun onResume() {
        super.onResume()

        // Density is recomputed on every resume for a 360dp-wide design, because another screen
        // may have changed it.
        AutoSize.autoConvertDensityBaseOnWidth(activity, 360f)

        // Returning from the notification settings claims the push task reward right away if the
        // user turned notifications on there.
        if (goSetting) {
            goSetting = false
            val enabled = isNotificationEnabled()
            if (enabled) {
                requestTaskReward(1)
            }
        }

        if (!hasLoadedInitialData) {
            hasLoadedInitialData = true
            // Without a user id the check-in request is deferred; the flag makes the load after
            // login also submit today's check-in.
            if (TextUtils.isEmpty(LoginState.userId)) {
                // 登录失败点击重试后会请求签到相关的数据
                shouldLoadCheckInOnResume = true
            } else {
                loadCheckInInfo()
            }
            EventReporter.getInstance().logUniqueEvent("first_taskpage_unique_uv")
        }

        // The shared flag is consumed before reloading, so one request to refresh causes only one
        // reload.
        if (needsRefresh) {
            needsRefresh = false
            observeRewardConfig()
            if (hasLoadedInitialData) {
                loadCheckInInfo()
            }
        }

        AnalyticsHelper.trackEvent("task_page_view_event")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the calendar helper, which handles the calendar permission flow.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The main view model is scoped to the activity, so this fragment sees the same login
        // state as its host.
        mViewModel = ViewModelProvider(this, mViewModelFactory)[MyTabViewModel::class.java]
        mMainActivityViewModel = ViewModelProvider(activity!!, mViewModelFactory)[MainViewModel::class.java]

        (rlTopBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarHelper.getStatusBarHeight(activity!!)

        networkStatusLayout.showLoadingState()

        // In MyActivity the profile header is hidden and a back button finishes the activity; data
        // loads at once because no login state is observed there.
        if (activity is MyActivity) {
            tvUserName.visibility = View.INVISIBLE
            ivUser.visibility = View.INVISIBLE

            ivBack.visibility = View.VISIBLE
            (ivBack.parent as? ViewGroup)?.let {
                ivBack.expandClickArea(it)
            }
            ivBack.onClick {
                (activity as MyActivity).finish()
            }

            loadAllData()
        } else if (activity is MainActivity) {
            // In MainActivity loading waits for a successful login; a failed login shows an error
            // view whose retry asks the main view model to try again.
            mMainActivityViewModel.loginState.observe(viewLifecycleOwner, Observer {
                if(it) {
                    loadAllData()
                }else{
                    networkStatusLayout.showErrorState {
                        mMainActivityViewModel.requestMakeMoneyTab()
                    }
                }
            })

            ivUser.onClick {
                AccountSettingActivity.start(it.context)
            }
            tvUserName.onClick {
                AccountSettingActivity.start(it.context)
            }
        }
    }

    private fun onTaskClick(userTaskInfo: UserTaskInfo) {
        // A task with status 1 can be claimed and is claimed directly; any other state sends the
        // user to play, either to the recommend tab or by closing the host activity.
        if(userTaskInfo.task != null && userTaskInfo.task!!.status == 1){
            //可达成
            requestTaskReward(userTaskInfo.task!!.taskType)
            AnalyticsHelper.trackEvent("receive_click")
            return
        }

        AnalyticsHelper.trackEvent("play_game_click_event")
        (activity as? MainActivity)?.let {
            it.selectRecommendTab()
        } ?: activity?.finish()
    }

    /**
     * The retry reads the login value at tap time: when logged in it reloads everything plus
     * check-in info, otherwise it marks the check-in as deferred and requests login again.
     */
    private fun checkLoginAndLoad() {
        networkStatusLayout.showErrorState {
            mMainActivityViewModel.loginState.value?.let { isLoginIn ->
                if (isLoginIn) {
                    loadAllData()
                    loadCheckInInfo()
                } else {
                    shouldLoadCheckInOnResume = true
                    mMainActivityViewModel.requestMakeMoneyTab()
                }
            }
        }
    }

    /**
     * 开宝箱
     */
    private fun onTreasureBoxClick() {
        AnalyticsHelper.trackEvent("treasure_box_click_event", mapOf(
            "user_id" to LoginState.userId)
        )
        // The local copy is marked OPENED before it is sent to claimTaskBox; the response then
        // replaces boxTaskInfo and the adapter's box state.
        boxTaskInfo?.let { oldBoxTask ->
            oldBoxTask.status = "OPENED"
            mViewModel.claimTaskBox(oldBoxTask).observe(this, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        val taskInfo = it.data ?: return@Observer
                        boxTaskInfo = taskInfo
                        tasksAdapter?.let {
                            it.setBoxTaskInfo(taskInfo)
                            it.notifyDataSetChanged()
                        }
                        // Request code 7 sends a box ad reward through onTaskRewardResult, which
                        // updates the box task row.
                        showTreasureBoxDialog(taskInfo, 7)
                        updateRefreshFlag()
                    }
                    Status.ERROR -> {
                        toast(it.message ?: "")
                    }
                    else -> {
                    }
                }

            })
        }
    }

    /**
     * 开启推送click
     */
    private fun onTurnOnClick() {
        AnalyticsHelper.trackEvent("turn_on_click_event")
        // 开启推送
        val enabled = isNotificationEnabled()
        // If notifications are already on, the push task is claimed at once; otherwise the
        // settings are opened and onResume claims it on return.
        if (enabled) {
            //进行任务获取调用
            requestTaskReward(1)
        } else {
            goSetting = true
            openNotificationSettings()
        }
    }

    /**
     * 去游戏页面
     */
    private fun onGamesClick() {
        AnalyticsHelper.trackEvent("games_click_event")
        (activity as? MainActivity)?.let {
            it.selectRecommendTab()
        } ?: activity?.finish()
    }

    private fun onWatchAdClick() {
        AnalyticsHelper.trackEvent("view_ad_click", mapOf("user_id" to LoginState.userId))

        // Request code 3 makes the ad reward update the watch-ad row instead of removing it, so
        // the task stays in the list.
        showRewardedAd(4, 3)
    }

    private fun dispatchTaskClick(userTaskInfo: UserTaskInfo) {
        // Rows are told apart by their description resource id, which is unique among the five
        // templates.
        when(userTaskInfo.taskDesc) {
            R.string.my_tab_task_first_play_app -> {
                onTaskClick(userTaskInfo)
            }

            R.string.my_tab_task_open_box -> {
                onTreasureBoxClick()
            }

            R.string.my_tab_task_play_game -> {
                onGamesClick()
            }

            R.string.my_tab_task_open_push -> {
                onTurnOnClick()
            }

            R.string.my_tab_play_task_pull -> {
                onWatchAdClick()
            }
        }
    }

    /**
     * 宝箱监听
     */
    private fun observeTaskBox() {
        // Shows the current treasure box state; it runs after the task list is set up, so
        // tasksAdapter is usually present to receive it.
        val boxData = mViewModel.fetchTaskBox()
        boxData.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { taskInfo ->
                        boxTaskInfo = taskInfo
                        tasksAdapter?.let { adapter ->
                            adapter.setBoxTaskInfo(taskInfo)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                Status.ERROR -> {
                    toast(it.message ?: "")
                }

                else -> {
                }
            }
        })
    }

    /**
     * 领取任务奖励
     * 1 开启推送通知
     * 2 首圈红包
     * 8 日历提醒
     */
    private fun requestTaskReward(taskType: Int) {
        mViewModel.claimTaskReward(GetTaskRewardRequestBody(taskType)).observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { result -> onTaskRewardResult(result) }
                }
                Status.ERROR -> {
                    // 错误码1001时隐藏日历提醒入口并提示开启成功
                    if(it.code == 1001){
                        llCalendarSettingContainer.visibility = View.GONE
                    }
                    toast(if(it.code != 1001) it.message ?: "" else "日历开启成功")
                }
                else -> {

                }
            }
        })
    }

    /**
     * Each reward type updates its own part of the screen. Types 1 and 2 remove their rows, types
     * 3 and 7 refresh them, 4 marks today's ad as watched, 5 reloads the check-in without a dialog
     * here, and 8 hides the calendar entry.
     */
    private fun onTaskRewardResult(taskInfo: MyTabUserTask) {
        updateRefreshFlag()
        var rewardContentId = -1
        when (taskInfo.taskType) {
            1 -> {
                rewardContentId = 2131755171
                removeUserTask(taskInfo)
            }

            2 -> {
                rewardContentId = 2131755169
                removeUserTask(taskInfo)
            }

            3 -> {
                rewardContentId = 2131755173
                updateUserTask(taskInfo)
            }

            4 -> {
                rewardContentId = 2131755167
                // The status change is applied to the stored check-in object and then passed to
                // the calendar adapter, so the ad button for today changes state.
                checkInInfo = checkInInfo?.apply {
                    status = "AD_WATCHED"
                }
                if (checkInInfo != null) {
                    checkInAdapter?.setCheckInInfo(checkInInfo!!)
                }
            }

            5 -> {
                // No reward dialog is set for type 5, because observeCheckInResult shows its own
                // dialog after the reload.
                observeCheckInResult()
            }

            7 -> {
                rewardContentId = 2131755170
                updateUserTask(taskInfo)
            }

            8 -> {
                llCalendarSettingContainer.visibility = View.GONE
                rewardContentId = 2131755168
            }
        }
        // -1 means no dialog, which happens for type 5 and for any type not listed above.
        if (rewardContentId != -1) {
            showRewardDialog(taskInfo.award, rewardContentId)
        }
    }


    /**
     * Removes only the first row whose task type matches and then redraws; a task type that is not
     * in the list changes nothing.
     */
    private fun removeUserTask(userTask: MyTabUserTask) {
        val iterator = mUserTasks.iterator()
        while (iterator.hasNext()) {
            // Entries without a task do not match and are skipped.
            if (iterator.next().task?.taskType == userTask.taskType) {
                iterator.remove()
                break
            }
        }
        tasksAdapter?.notifyDataSetChanged()
    }

    /**
     * One shared instance, so that setupCheckInCalendar can remove exactly this decoration before
     * adding it again.
     */
    private val gridDecoration = GridSpacingItemDecoration(7, 6, false)

    /**
     * May run several times, whenever the config or check-in data arrives. Removing the decoration
     * first avoids double spacing, and a new adapter is built each time from the current data,
     * whose non-null state bindCheckInCalendar ensures.
     */
    private fun setupCheckInCalendar() {
        //添加GridView的边界
        if (rvSignIns.itemDecorationCount > 0) {
            rvSignIns.removeItemDecoration(gridDecoration)
        }
        rvSignIns.addItemDecoration(gridDecoration)
        rvSignIns.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        checkInAdapter = MyTabCheckInCalendarAdapter(checkInInfo!!, checkInRewards!!, mItemClick = {i: Int ->
            if (i == 1) {
                AnalyticsHelper.trackEvent("fill_check_click_event")
                showRewardedAd(3, 5)
            } else if (i == 0) {
                AnalyticsHelper.trackEvent("signin_ad_button_click_event")
                // 签到时
                showRewardedAd(1, 4)
            }
        })
        rvSignIns.adapter = checkInAdapter
    }

    private fun clearTaskHolders() {
        // Only holders that are laid out are found; other positions return null and are skipped by
        // the safe cast.
        for (i in 0 until (tasksAdapter?.itemCount ?: 0)) {
            val holder = rvTasks.findViewHolderForLayoutPosition(i)
            (holder as? MyTabUserTasksAdapter.TaskViewHolder)?.cancelTimers()
        }
    }

    private fun clearCheckInHolders() {
        for (i in 0 until (checkInAdapter?.itemCount ?: 0)) {
            val holder = rvSignIns.findViewHolderForLayoutPosition(i)
            (holder as? MyTabCheckInCalendarAdapter.CalendarCheckInOtherViewHolder)?.stopAnimation()
        }
    }

    /**
     * After the server records the ad view, the same code is used as the task type for the reward
     * claim, so the reqCode given to showRewardedAd picks the reward.
     */
    private fun requestAdReward(requestType: Int) {
        mViewModel.loadUserAd(requestType).observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        requestTaskReward(requestType)
                    }
                }
                Status.ERROR -> {
                    toast(it.message ?: "")
                }
                else -> {
                }
            }
        })
    }

    private fun observeUserTasks() {
        val userTasks = mViewModel.fetchUserTasks()
        userTasks.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { taskList ->
                        setUserTasks(taskList)
                    }
                }
                Status.ERROR -> {
                    checkLoginAndLoad()
                    toast(it.message ?: "")
                }
                else -> {
                }
            }
        })
    }

    /**
     * The stored time is divided by 1,000,000 to get the milliseconds that Date expects, and the
     * difference from now is divided by 86,400,000 ms per day, truncating. For example, 36 hours
     * ago gives 1.
     */
    private fun daysSince(checkResultInfo: CheckInInfo): Long {
        return (Date().time - Date(checkResultInfo.lastContinuousCheckInTime.div(1000000)).time).div(24).div(60).div(60).div(1000)
    }

    /**
     * A successful fetch stores the info and redraws the calendar; when requestNow is true it also
     * submits today's check-in if the status allows. An error resets the initial-load flag, so the
     * next resume retries.
     */
    private fun loadCheckInInfo(requestNow: Boolean = true) {
        mViewModel.fetchCheckIn().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { checkInData ->
                        checkInInfo = checkInData
                        bindCheckInCalendar()
                        if (requestNow) {
                            submitCheckIn(checkInData)
                        }
                    }
                }
                Status.ERROR -> {
                    hasLoadedInitialData = false
                    checkLoginAndLoad()
                    toast(it.message ?: "")
                }
                else -> {
                }
            }
        })
    }

    private fun submitCheckIn(checkInData: CheckInInfo) {
        // Only a NOT_CHECKIN status sends a check-in, and the status is changed first; a response
        // that is already HAS_CHECKIN does nothing.
        if ("NOT_CHECKIN" == checkInData.status) {
            checkInData.status = "HAS_CHECKIN"
            mViewModel.checkIn(checkInData).observe(this, Observer { status ->
                when (status.status) {
                    Status.SUCCESS -> {
                        status.data?.let {
                            checkInInfo = it
                            checkInAdapter?.setCheckInInfo(it)
                            checkInRewards?.let { checkInRewards ->
                                val index = if (daysSince(it) == 2L) {
                                    it.continuousCheckInDays + 2
                                } else {
                                    it.continuousCheckInDays
                                }
                                // After the last day of the cycle, tomorrow starts a new one.
                                val tomorrowCheckInReward = checkInRewards[index % checkInRewards.size]
                                showCheckInRewardDialog(it, tomorrowCheckInReward)
                            }
                            showContinuousCheckInDays(it.continuousCheckInDays)
                        }
                    }
                    Status.ERROR -> {
                        hasLoadedInitialData = false
                        toast(status.message ?: "")
                    }
                    else -> {
                    }
                }
            })
        }
    }

    /**
     * The requests start together and return in any order; the check-in calendar is drawn only
     * after both the config and the check-in info have arrived.
     */
    private fun loadAllData() {
        bindUserInfo()
        observeWalletBalance()
        resetLoadState()
        observeRewardConfig()
    }

    /**
     * 绑定签到日历
     */
    private fun bindCheckInCalendar() {
        // Both inputs come from separate requests; whichever arrives last passes these checks and
        // builds the calendar.
        if(checkInInfo == null){
            return
        }
        if(checkInRewards == null){
            return
        }

        if (rewardConfigInfo != null) {
            var totalCheckInRewards = 0L

            // The header texts use the sum and the last-day reward; with rewards 10, 20 and 30
            // they show 60 and 30.
            checkInRewards!!.forEach { info ->
                totalCheckInRewards += info.totalReward
            }

            tvCalendarReward.text = HtmlCompat.fromHtml(
                getString(R.string.my_fragment_white_bulb, checkInRewards!!.last().totalReward),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            tvUnfoldCalendar.text = HtmlCompat.fromHtml(
                getString(R.string.
                my_check_in_count, totalCheckInRewards),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            showContinuousCheckInDays(checkInInfo!!.continuousCheckInDays)
            tvOpenCalendarReward.text = HtmlCompat.fromHtml(
                getString(R.string.open_a_calendar_reminder_icon),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            setupCheckInCalendar()

            tvUnfoldCalendar.onClick {
                // collapsed() reports the adapter's fold state; the label and its trailing icon
                // are switched to match it, and the grid is then redrawn.
                checkInAdapter?.let { adapter ->
                    val isCollapsed = adapter.collapsed()

                    tvUnfoldCalendar.text = if (isCollapsed) {
                        HtmlCompat.fromHtml(
                            getString(
                                R.string.my_check_in_count, totalCheckInRewards),
                                HtmlCompat.FROM_HTML_MODE_LEGACY )
                        } else {
                            "收起"
                        }

                    tvUnfoldCalendar.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            tvUnfoldCalendar.context,
                            if (isCollapsed) 2131623992 else 2131623978
                        ),
                        null
                    )
                }

                checkInAdapter?.notifyDataSetChanged()
            }
        }


        ivSignInQuestion.onClick {
            // 展示规则弹窗
            showCheckInRulesDialog()
        }

        val context = llCalendarSettingContainer.context
        // The reminder entry stays visible while either calendar permission is missing or today
        // has no calendar event.
        llCalendarSettingContainer.visibility = if(!hasCalendarPermission() || !CalendarHelper.hasEventOnDate(context, date = Date())) View.VISIBLE else View.GONE
        llCalendarSettingContainer.onClick {
            AnalyticsHelper.trackEvent(
                "signin_reminder_click_event")
            requestCalendarReminder()
        }
    }

    private fun hasCalendarPermission(): Boolean {
        // requireActivity throws if the fragment is not attached, so this is only called from view
        // callbacks.
        val activity = requireActivity()
        return permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, *calendarPermissions)
    }

    private fun isNotificationEnabled(): Boolean {
        // A detached fragment reports notifications as disabled.
        val context = context ?: return false
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    companion object {
        /**
         * Static, so it is shared by every instance of the fragment and survives a view being
         * recreated; onResume clears it and reloads.
         */
        private var needsRefresh: Boolean = false

        /**
         * Lets other code ask every instance of this fragment to reload its data on its next
         * resume.
         */
        fun markNeedsRefresh() {
            needsRefresh = true
        }
    }
}
