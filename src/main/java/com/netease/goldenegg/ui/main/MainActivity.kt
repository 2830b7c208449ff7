/*
 * Hosts a two-page pager with two custom tab views: page 0 is the recommend page and page 1 is the
 * make-money page. Tab clicks, the "select_tab" extra, view-model events and the back key all go
 * through selectRecommendTab or selectMakeMoneyTab. Those two methods keep the tab highlight, the
 * pager page and the red-packet container in step. Swiping is turned off, so the page changes only
 * through these paths. The user session is restored on create, on each reloadEvent and when a new
 * intent sets "is_need_reLogin_in".
 */
package com.netease.goldenegg.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.calendar2.AnalyticsHelper
import app.calendar2.EventReporter
import app.calendar2.PrefsHelper
import app.calendar2.BarHelper
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.ui.game.GameGuideActivity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    lateinit var mainViewModel: MainViewModel

    companion object {
        /**
         * Puts the tab index and re-login flag into extras that initView and onNewIntent read.
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as an application context start
         * it.
         */
        fun start(context: Context, selectTab: Int = 0, isNeedReLogin: Boolean = false) {
            val starter = Intent(context, MainActivity::class.java)
            starter.putExtra("select_tab", selectTab)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            starter.putExtra("is_need_reLogin_in", isNeedReLogin)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Created before initView and loadUserSession because loadUserSession and the observers
        // below use it.
        mainViewModel = ViewModelProvider(this, mViewModelFactory)[MainViewModel::class.java]
        // Must come before initView, since the synthetic view properties resolve against this
        // inflated layout.
        setContentView(R.layout.activity_main)
        initView()
        loadUserSession()
        // 监听制作赚钱
        mainViewModel.selectMakeMoneyEvent.observe(this, Observer {
            selectMakeMoneyTab()
        })
        // Each value posted to reloadEvent triggers another session restore.
        mainViewModel.reloadEvent.observe(this, Observer {
            loadUserSession()
        })
        // 打开游戏引导
        if (PrefsHelper.get(this, "need_open_guide_game", false)) {
            GameGuideActivity.startGameGuideActivity(this)
            // Clearing the flag right after launching means the guide opens once, until something
            // sets it true again.
            PrefsHelper.put(this, "need_open_guide_game", false)
        }
        EventReporter.getInstance().logEvent("main_activity_uv")
    }

    // A missing extra leaves the tab unchanged, and values other than 0 or 1 are ignored. With no
    // extras, the re-login flag defaults to false.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.hasExtra("select_tab") == true) {
            when (intent.getIntExtra("select_tab", 0)) {
                0 -> selectRecommendTab()
                1 -> selectMakeMoneyTab()
            }
        }
        val isNeedReLogin =
            intent?.extras?.getBoolean("is_need_reLogin_in") ?: false
        if (isNeedReLogin) {
            loadUserSession()
        }
    }

    override fun onResume() {
        super.onResume()
        // The overlay is added at the first resume, after onCreate may have selected tab 1.
        if (viewPager.currentItem == 1) hideRedPacketContainer()
    }

    // Switching to the make-money tab also hides the red-packet container.
    override fun onRedPacketClick() {
        selectMakeMoneyTab()
        // 统计：红包点击（赚钱tab）
        AnalyticsHelper.trackEvent("gamelist_redpacket_click")
    }

    fun initView() {
        // With swiping off, MainViewPager ignores touches, so only setCurrentItem in the select
        // methods changes the page.
        viewPager.enableSwipe = false
        viewPager.adapter = MainViewPagerAdapter(supportFragmentManager)
        // Tab 0 is highlighted by default; the extra check below may then switch to tab 1.
        recommendGame.setTabSelected(true)
        recommendGame.onClick(0L) {
            showRedPacketContainer()
            selectRecommendTab()
        }
        makeMoney.onClick(0L) {
            selectMakeMoneyTab()
            // 统计：任务tab点击（任务系统）
            AnalyticsHelper.trackEvent("task_tab_click")
        }

        // For example, start(ctx, 1) opens on the make-money tab, while start(ctx, 2) matches no
        // branch and stays on tab 0.
        if (intent?.hasExtra("select_tab") == true) {
            when (intent.getIntExtra("select_tab", 0)) {
                0 -> selectRecommendTab()
                // 赚钱
                1 -> selectMakeMoneyTab()
            }
        }
        // Registered after the initial tab choice, so it only reacts to later page changes.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    //选中赚钱页面隐藏活动
                    hideRedPacketContainer()
                }
            }
        })
    }

    fun selectRecommendTab() {
        recommendGame.setTabSelected(true)
        makeMoney.setTabSelected(false)
        viewPager.setCurrentItem(0, false)
        showRedPacketContainer()
    }

    fun selectMakeMoneyTab() {
        makeMoney.setTabSelected(true)
        recommendGame.setTabSelected(false)
        viewPager.setCurrentItem(1, false)
        hideRedPacketContainer()
    }

    // Expects the icon at child 0 and a TextView at child 1; any other layout fails the cast. The
    // icon's selected state lets selector drawables switch, and the text turns black when selected
    // or grey otherwise.
    fun ViewGroup.setTabSelected(select: Boolean) {
        val icon = getChildAt(0)
        val text = getChildAt(1) as TextView
        icon.isSelected = select
        if (select) text.setTextColor(Color.BLACK) else text.setTextColor(Color.parseColor("#9EA4B1"))
    }

    // Back from page 1 returns to page 0 instead of leaving; only page 0 passes back to the
    // default handling.
    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            selectRecommendTab()
        }
    }

    override fun shouldShowRedPacket() = true

    // Only triggers the restore; the LiveData it returns is not observed here.
    fun loadUserSession() {
        mainViewModel.getUserSession()
    }
}
