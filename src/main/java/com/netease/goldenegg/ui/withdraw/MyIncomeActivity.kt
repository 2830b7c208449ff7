/*
 * Shows the user's ingot and cash balances, two income-history tabs, a withdraw button and a rules
 * dialog. onCreate gets the view model, sets up the bars and layout, logs a page view, then calls
 * initView, which wires every view. The balance arrives asynchronously through LiveData observed
 * in observeBalance. The "is_user_first_withdraw" preference links two places: it decides whether
 * the red dot shows at startup, and the first withdraw click clears it.
 */
package com.netease.goldenegg.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.PrefsHelper
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.flyco.tablayout.SlidingTabLayout
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.dialog.AboutRulesDialog
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.widget.ExcludePaddingTextView

/**
 * 我的收益明细页
 */
class MyIncomeActivity : BaseActivity() {


    /**
     * Assigned in onCreate before initView runs; observeBalance reads it, so reading it earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MyIncomePageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, mViewModelFactory)[MyIncomePageViewModel::class.java]
        BarHelper.enableFullScreenSafe(this)
        BarHelper.disableImmersive(this)
        // Must come before initView, because every findViewById there looks up views in this
        // layout.
        setContentView(R.layout.activity_my_income)
        AnalyticsHelper.trackEvent("income_details_pv_event")
        initView()
    }

    private fun observeBalance() {
        // balanceLiveData is a getter that calls loadBalance on each read, so it is read and
        // observed only once, here.
        viewModel.balanceLiveData.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let {
                        findViewById<ExcludePaddingTextView>(R.id.tvIngots).setExText("${it.coin}")
                        // Cash comes in hundredths of the display unit, so 323 becomes 323.0 / 100
                        // = "3.23", and 300 shows as "3.0".
                        findViewById<ExcludePaddingTextView>(R.id.tvCash).setExText("${(it.cash.toDouble() / 100)}")
                    }
                }
                Status.ERROR -> {
                    // A null error message still shows a toast, with empty text.
                    toast(result.message ?: "")
                }
                else -> {
                }
            }
        }
    }

    private fun initView() {

        // The layout is drawn full screen under the status bar, so the back button is pushed down
        // by the status bar's height.
        findViewById<ImageView>(R.id.ivBack).run {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin +=
                BarHelper.getStatusBarHeight(this@MyIncomeActivity)
        }
        findViewById<ImageView>(R.id.ivTopBg).run {
            (layoutParams as ViewGroup.MarginLayoutParams).let {
                // The top background grows by the same status bar height, so it still fills the
                // area the button moved into.
                it.height += BarHelper.getStatusBarHeight(this@MyIncomeActivity)
            }
        }
        findViewById<ImageView>(R.id.ivTopBg).apply {
            mImageLoader.loadResource(R.drawable.bg_me_income_detail, this)
        }

        observeBalance()

        findViewById<ImageView>(R.id.ivBack).run {
            (parent as? ViewGroup)?.let {
                expandClickArea(it)
            }
            onClick {
                finish()
            }
        }

        findViewById<TextView>(R.id.tvGoWithdraw).run {
            onClick {
                AnalyticsHelper.trackEvent("to_withdraw_click_event")
                val appContext = it.context.applicationContext
                // The preference defaults to true, so a user with nothing stored counts as
                // first-time; the first click hides the dot and stores false, so later launches
                // start with the dot INVISIBLE.
                if (PrefsHelper.get(appContext, "is_user_first_withdraw", true) as Boolean) {
                    this@MyIncomeActivity.findViewById<View>(R.id.viewDot).visibility = View.GONE
                    PrefsHelper.put(appContext, "is_user_first_withdraw", false)
                }
                WithdrawPageActivity.start(it.context)
            }
        }

        findViewById<TextView>(R.id.tvExchangeRules).run {
            onClick {
                showExchangeRules()
            }
        }


        findViewById<ViewPager>(R.id.vpMyIncomeDetail).run {
            // The tab titles must stay in the adapter's position order: 0 is ingots and 1 is cash.
            adapter = MyIncomeDetailListAdapter(supportFragmentManager)
            this@MyIncomeActivity.findViewById<SlidingTabLayout>(R.id.tabIncomeDetail)
                .setViewPager(this, arrayOf("元宝明细", "现金明细"))
            // If there is no extra or no intent, the index falls back to 0, the ingot tab.
            currentItem = intent?.getIntExtra("selectedIncomeListIndex", 0) ?: 0
        }

        // Set after the click handler is registered, but it only reads the stored flag. INVISIBLE
        // keeps the dot's layout space, while the click handler uses GONE.
        findViewById<View>(R.id.viewDot).visibility =
            if (PrefsHelper.get(
                    applicationContext, "is_user_first_withdraw", true
                ) as Boolean
            ) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 显示兑换规则
     */

    private fun showExchangeRules() {
        // trimIndent strips the raw string's shared leading indentation, so the dialog text starts
        // each rule at the margin.
        AboutRulesDialog.newInstance(
            "兑换规则",
            """
                1、游戏内的虚拟收益与平台奖励无关，不可相互兑换，不可提现。
                2、用户可以通过完成本app内设置的任务来赚取奖励（即元宝与现金），其中现金只有在提现时生效，平台并不提供用于存储现金的账户。
                3、每天凌晨按当日汇率自动兑换昨日的元宝奖励，汇率受每日运营收益的影响会有浮动，具体以到账收益为准。
                4、元宝兑换至现金时会计算到人民币单位“分”，即元宝收益的百位，剩余的元宝仍记录在元宝收益中，直到可以被完整兑换（如，32346元宝在凌晨结算时，32300元宝被兑换为3.23元，剩余46元宝暂不兑换）。
                5、如果用户连续30日未登录火扑小游戏app，此前发放的奖励将过期。系统会在奖励过期前发送提现提醒，逾期未提现则视为用户自愿放弃提现的权利，元宝和现金收益将被清零。
            """.trimIndent()
        ).show(supportFragmentManager, "WithdrawRulesDialog")
    }

    companion object {
        /**
         * The default index 0 opens the ingot tab and 1 opens the cash tab, as read back in
         * initView.
         */
        fun launch(context: Context, selectedIncomeListIndex: Int = 0) {
            val intent = Intent(context, MyIncomeActivity::class.java)
            intent.putExtra("selectedIncomeListIndex", selectedIncomeListIndex)
            context.startActivity(intent)
        }
    }

}
