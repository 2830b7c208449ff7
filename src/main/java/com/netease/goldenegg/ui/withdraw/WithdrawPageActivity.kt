/*
 * Runs the withdraw screen: it shows the wallet cash balance, a three-column grid of withdraw
 * amounts sorted in ascending order, and a button that submits the chosen amount. Only the header
 * is set up until the view model's loggedIn emits true. After that, the account header, the option
 * list and the balance observers are installed. The chosen option is held in selectedOption, which
 * OptionClickHandler writes, the adapter's selected index overrides when the button is pressed,
 * and submitWithdraw and onWithdrawSuccess then read. Amounts are in hundredths of a yuan and are
 * divided by 100 for display, and an event-bus event of type 1 carrying a String starts account
 * binding through the view model.
 */
package com.netease.goldenegg.ui.withdraw

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.CommonEvent
import app.calendar2.EventBusUtil
import app.calendar2.EventReporter
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.dialog.AboutRulesDialog
import com.netease.goldenegg.model.RequestWithdrawOption
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.model.WalletBalance
import com.netease.goldenegg.model.WithdrawOption
import com.netease.goldenegg.ui.my.MyFragment
import com.netease.goldenegg.ui.setting.BindPhoneActivity
import com.netease.goldenegg.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_withdraw_page.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 提现页面
 */
class WithdrawPageActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with isNewUserGuide stored as an extra, which is read later to choose
         * the success screen for the 30 amount and the toast text after binding.
         */
        fun start(context: Context, isNewUserGuide: Boolean = false) {
            val intent = Intent(context, WithdrawPageActivity::class.java)
            intent.putExtra("isNewUserGuide", isNewUserGuide)
            context.startActivity(intent)
        }
    }

    /**
     * Created in onCreate before any observer is registered, and every handler below assumes it is
     * set.
     */
    private lateinit var viewModel: WithdrawPageViewModel

    /**
     * The current choice: OptionClickHandler sets or clears it, it is replaced from the adapter's
     * selected index on a button press, and its quota is decremented locally after a successful
     * withdraw.
     */
    private var selectedOption: WithdrawOption? = null
    private var walletBalance: WalletBalance? = null

    /**
     * Created in setupWithdrawOptionList, and the withdraw click handler reads its selected index,
     * so that handler is attached only after this exists.
     */
    private lateinit var cashValueAdapter: WithdrawCashValueAdapter
    /**
     * One list object is handed to the adapter, and observeWithdrawOptions clears and refills it
     * in place before notifying the adapter. The click handler indexes into it by the adapter's
     * selected index.
     */
    private val options = mutableListOf<WithdrawOption>()

    /* ------------------------------ Click Handlers ------------------------------- */

    /**
     * 提现按钮点击处理器
     */
    private inner class WithdrawClickHandler : (View) -> Unit {
        override fun invoke(view: View) {
            // Without a user the click is ignored and gives no feedback.
            if (LoginState.user == null) return

            if (LoginState.isDeviceLogin()) {//未登录微信账号或绑定失败
                EventReporter.getInstance().logUniqueEvent("withdraw_wechat_login_unique_click")

                // The view model receives LoginPromptAction, which only shows the install-prompt
                // toast, and no withdraw is attempted on this branch.
                viewModel.handleNotInstalled(LoginPromptAction())
            } else {
                //提现按钮点击事件
                AnalyticsHelper.trackEvent("withdraw_click_event")

                // An adapter selection takes precedence over the option remembered by
                // OptionClickHandler, while -1 means no adapter selection and keeps the remembered
                // option. Quota is not checked here; submitWithdraw checks it.
                if (cashValueAdapter.getSelectedIndex() != -1) {
                    selectedOption = options[cashValueAdapter.getSelectedIndex()]
                }

                // A local copy lets the nullable property be smart-cast for the call below.
                val selectedOption = selectedOption

                if (selectedOption != null) {
                    submitWithdraw(selectedOption)
                } else {
                    toast("未选择提现金额")
                }
            }
        }

        /**
         * 未安装微信时的提示动作
         */
        private inner class LoginPromptAction : Function0<Unit> {
            override fun invoke() {
                showWechatInstallPrompt()
            }

            /**
             * 展示安装微信提示
             */
            private fun showWechatInstallPrompt() {
                toast(getString(R.string.please_install_wechat))
            }
        }
    }

    /**
     * 返回按钮点击处理器
     */
    private inner class BackClickHandler : (View) -> Unit {
        override fun invoke(view: View) {
            finish()
        }
    }

    /**
     * 规则点击处理器
     */
    private inner class RulesClickHandler : (View) -> Unit {
        override fun invoke(view: View) {
            showWithdrawRules()
        }
    }

    /**
     * 选中点击处理器
     */
    private inner class OptionClickHandler : (WithdrawOption) -> Unit {
        override fun invoke(optionInfo: WithdrawOption) {
            //提现金额选中事件
            when (optionInfo.withdrawCashAmount) {
                30L -> {
                    AnalyticsHelper.trackEvent("pointthree_click_event")
                }
                120L -> {
                    AnalyticsHelper.trackEvent("1.2_click_event")
                }
                3000L -> {
                    AnalyticsHelper.trackEvent("30_click_event")
                }
                100L -> {
                    AnalyticsHelper.trackEvent("1.0_click_event")
                }
            }
            // A used-up option clears the remembered choice and hides the description, so a later
            // press proceeds only if the adapter still reports a selected index.
            if (optionInfo.quota == 0L) {
                selectedOption = null
                setDescriptionVisibility(View.GONE)
                toast("该提现机会已使用，试试其他金额吧")
                return
            }
            selectedOption = optionInfo
            // The 30 amount is selected without showing its tip, even when a tip is set.
            if (optionInfo.withdrawCashAmount == 30L) {
                setDescriptionVisibility(View.GONE)
                return
            }
            if (!TextUtils.isEmpty(optionInfo.tip)) {
                // Converts to yuan with one decimal and drops a trailing .0: 120 gives 1.2, 100
                // gives 1.0 and then 1, and 3000 gives 30.0 and then 30.
                val formatValue = String.format("%.1f", optionInfo.withdrawCashAmount.toDouble() / 100)
                val replace = formatValue.replace(".0", "")
                tvOptionDescriptionTitle.text = "${replace}元提现说明："
                tvOptionDescription.text = optionInfo.tip
                setDescriptionVisibility(View.VISIBLE)
            } else {
                setDescriptionVisibility(View.GONE)
            }
        }

    }

    /**
     * 设置描述可见性
     */
    private fun setDescriptionVisibility(visibility: Int) {
        tvOptionDescription.visibility = visibility
        tvOptionDescriptionTitle.visibility = visibility
    }

    /* ------------------------------ Lifecycle ------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full-screen immersive mode is set before the layout is inflated, which is why initHeader
        // pushes the back button below the status bar.
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)

        viewModel = ViewModelProvider(this, mViewModelFactory).get(WithdrawPageViewModel::class.java)

        setContentView(R.layout.activity_withdraw_page)
        AnalyticsHelper.trackEvent("withdraw_page_view_event")
        // Paired with the unregister call in onDestroy, and onReceiveEvent only receives events
        // while this registration holds.
        EventBusUtil.register(this)

        initHeader()

        observeContent()
    }

    /** 登录状态就绪后初始化提现页面内容。 */
    private fun observeContent() {
        // A false value leaves the page with only its header, and each true value runs
        // initWithdrawOptions again.
        viewModel.loggedIn.observe(this, Observer {
            if (it) {
                initWithdrawOptions()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBusUtil.unregister(this)
    }


    /** 更新微信信息，初始化提现选项并监听钱包余额。 */
    private fun initWithdrawOptions() {
        // Device login shows the not-logged-in name in red, hides the avatar and labels a red
        // button for login. Otherwise the user's avatar and nickname are shown with the yellow
        // button.
        if (LoginState.isDeviceLogin()) {//未登录微信账号或绑定失败
            tvWechatName.text = "未登录"
            tvWechatName.setTextColor(Color.parseColor("#FD243D"))
            ivWechatAvatar.visibility = View.GONE
            tvRequestWithdraw.text = "微信登录提现"
            tvRequestWithdraw.background = ContextCompat.getDrawable(this, R.drawable.bg_red_btn)
        } else {
            LoginState.user?.also { byUserIdOrWxOpenId ->
                val avatarUrl = byUserIdOrWxOpenId.avatar
                ivWechatAvatar.visibility = View.VISIBLE
                mImageLoader.loadFile(
                    avatarUrl,
                    ivWechatAvatar
                )
                tvWechatName.text = byUserIdOrWxOpenId.nickname
                tvWechatName.setTextColor(Color.BLACK)
                tvRequestWithdraw.text = "提现"
                tvRequestWithdraw.setBackgroundResource(R.drawable.bg_btn_yellow_gradient)
            }
        }

        setupWithdrawOptionList()

        // Balance arrives as a resource: only SUCCESS with data updates the text, ERROR toasts its
        // message (an empty string when null), and any other status is ignored.
        viewModel.getWalletBalance().observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val walletBalance = resource.data
                    if (walletBalance != null) {
                        this@WithdrawPageActivity.walletBalance = walletBalance
                        // The value is shown through Double.toString, so 1234 shows 12.34 and 100
                        // shows 1.0.
                        tvCashValue.text = (walletBalance.cash.toDouble() / 100).toString()
                    }
                }

                Status.ERROR -> {
                    toast(resource.message ?: "")
                }

                else -> {

                }
            }
        })
    }

    /** 初始化提现选项列表、微信信息和提现按钮。 */
    private fun setupWithdrawOptionList() {
        // Three columns with spacing 3, and the item animator is removed so whole-list refreshes
        // do not animate.
        rvWithdrawOptions.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        rvWithdrawOptions.addItemDecoration(GridSpacingItemDecoration(3, 3, false))
        rvWithdrawOptions.itemAnimator = null
        setDescriptionVisibility(View.GONE)
        // OptionClickHandler receives each tapped WithdrawOption, and options is the same list
        // object that observeWithdrawOptions later refills.
        cashValueAdapter = WithdrawCashValueAdapter(options, OptionClickHandler())
        rvWithdrawOptions.adapter = cashValueAdapter

        if (LoginState.isDeviceLogin()) {//未登录微信账号或绑定失败
            tvWechatName.text = "未登录"
            tvWechatName.setTextColor(Color.parseColor("#FFFD243D"))
            ivWechatAvatar.visibility = View.GONE
            tvRequestWithdraw.text = "微信登录提现"
            tvRequestWithdraw.background = ContextCompat.getDrawable(this, R.drawable.bg_red_btn)
            // Under device login the first grid position is pre-selected in the adapter.
            cashValueAdapter.setSelectedIndex(0)
        } else { //已登录微信账号
            LoginState.user?.let {
                mImageLoader.loadFile(it.avatar, ivWechatAvatar)
                tvWechatName.text = it.nickname
            }
        }

        // The button handler is attached here, after the adapter exists, because it reads the
        // adapter's selected index.
        tvRequestWithdraw.onClick(action = WithdrawClickHandler())
        observeWithdrawOptions()
    }

    /** 初始化标题栏。 */
    private fun initHeader() {
        // Requires the parent to supply margin layout params, otherwise the cast throws. The top
        // margin grows by the status-bar height because the window is full screen.
        val layoutParams = ivBack.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin += BarHelper.getStatusBarHeight(this)
        ivBack.parent?.let {
            if (it is ViewGroup) {
                // The click area is enlarged within the parent only when the parent is a
                // ViewGroup.
                ivBack.expandClickArea(it)
            }
        }

        ivBack.onClick(action = BackClickHandler())
        tvContent.onClick(action = RulesClickHandler())
    }

    /** 监听提现选项数据。 */
    private fun observeWithdrawOptions() {
        viewModel.getWithdrawOptions().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val withdrawOptions = it.data
                    if (withdrawOptions != null) {
                        // Sorted by ascending amount before being copied into options, so each
                        // grid position matches its index in options.
                        val sortedWith = withdrawOptions.sortedWith(WithdrawOptionComparator())
                        options.clear()
                        options.addAll(sortedWith)
                        cashValueAdapter.notifyDataSetChanged()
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

    /** 提交提现请求。 */
    private fun submitWithdraw(option: WithdrawOption) {
        // Rechecks quota because an option taken from the adapter's index skips the quota check in
        // OptionClickHandler.
        if (option.quota == 0L) {
            toast("该门槛已被使用")
            return
        }

        // The button stays disabled until the request's observer fires, blocking repeat
        // submissions. The first emission of any status re-enables it and dismisses the loader.
        tvRequestWithdraw.isEnabled = false

        selectedOption?.let { selectedOption ->
            showLoadingDialog()
            viewModel.requestWithdraw(RequestWithdrawOption(option.entityId, LoginState.userId, option.entityId), selectedOption)
                .observe(
                    this,
                    Observer {
                        dismissLoadingDialog()

                        tvRequestWithdraw.isEnabled = true

                        when (it.status) {
                            Status.SUCCESS -> {
                                onWithdrawSuccess()
                            }

                            Status.ERROR -> {
                                // Error code 1003 opens BindPhoneActivity instead of a toast, and
                                // other errors toast their message.
                                if (it.code == 1003) {
                                    BindPhoneActivity.start(this)
                                } else {
                                    toast(it.message ?: "")
                                }
                            }

                            else -> {

                            }
                        }
                    }
                )
        }
    }

    /** 成功提现处理。 */
    private fun onWithdrawSuccess() {
        selectedOption?.let { selectedOption ->
            selectedOption.quota = selectedOption.quota - 1
            cashValueAdapter.setSelectedIndex(-1)
            observeWithdrawOptions()

            // The 30 amount, when the screen was opened with isNewUserGuide, goes to the novice
            // success screen, and every other case goes to the regular one.
            if (selectedOption.withdrawCashAmount == 30L && intent.getBooleanExtra("isNewUserGuide", false)) {
                NoviceWithdrawSuccessfulActivity.launch(this, selectedOption.withdrawCashAmount)
            } else {
                WithdrawSuccessfulActivity.start(this, selectedOption.withdrawCashAmount)
            }

            //提现金额大于0.3元时刷新我的页面
            if (selectedOption.withdrawCashAmount > 30L) {
                MyFragment.markNeedsRefresh()
            }
        }
    }

    /** 绑定微信账号。 */
    private fun bindWechatAccount(authCode: String) {
        showLoadingDialog()
        // The userId before binding, compared after success to tell a login to the same account
        // from a switch to another one.
        val oldId = LoginState.userId
        viewModel.getUserInfo(authCode).observe(
            this,
            Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        dismissLoadingDialog()

                        // An unchanged id gives the login-success text, a changed id under
                        // isNewUserGuide gives the new-users-only text, and any other case gives
                        // the switched-account text.
                        val result = when {
                            oldId == LoginState.userId -> "登录成功"
                            intent.getBooleanExtra("isNewUserGuide", false) -> "该红包仅限新用户领取"
                            else -> "已切换到当前微信"
                        }

                        toast(result)
                    }

                    Status.ERROR -> {
                        dismissLoadingDialog()

                        toast(it.message ?: "")
                    }

                    else -> {

                    }
                }
            }
        )
    }

    /** 显示提现规则对话框。 */
    private fun showWithdrawRules() {
        // Shows the fixed rules text in AboutRulesDialog under the tag WithdrawRulesDialog.
        AboutRulesDialog.newInstance(
            "提现规则",
            "1、用户可以通过完成本app内设置的任务来赚取奖励（即元宝与现金），其中现金只有在提现时生效，平台并不提供用于存储现金的账户。\n" +
                    "2、通常情况下提现后10分钟内到账，如遇提现高峰期，提现到账时间可能会延长，请耐心等待。\n" +
                    "3、平台根据运营能力设置不同档位的提现额度，具体以提现页面展示为准。用户每次提现时可选择所需的一档提现额度，剩余金额可在下次满足提现额度时申请提现。\n" +
                    "【0.3元】为新人专享，只可使用一次。其余提现门槛为常规门槛，其中【1元】可使用一次，【30元】无次数限制。\n" +
                    "4、一个账号每日最多可提现1次。\n" +
                    "5、绑定手机号后才可进行提现，1个账号仅能绑定1个手机号。\n" +
                    "6、为保证用户顺利提现，请确保微信账号符合第三方支付平台的要求（如实名认证），否则将无法提现成功。\n" +
                    "7、若平台发现或合理怀疑用户存在有违诚信原则等违规行为 ，平台将有权阻止用户使用元宝相关功能（包括赚元宝、开宝箱、签到等）并取消用户获得的奖励。\n" +
                    "8、如果用户连续30日未打开火扑小游戏app，此前发放的奖励将过期。系统会在奖励过期前发送提现提醒，逾期未提现则视为用户自愿放弃提现的权利，元宝和现金收益将被清零。"
        ).show(supportFragmentManager, "WithdrawRulesDialog")
    }

    /* ------------------------------ Events ------------------------------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: CommonEvent) {
        when (event.type) {
            // Only type 1 is handled, and only when its data is a String, which is passed on as
            // the auth code; any other event is ignored.
            1 -> (event.data as? String)?.let { bindWechatAccount(it) }
        }
    }

}
