/*
 * Shown after a user's first withdrawal is paid out; it displays the amount passed through launch
 * and offers two ways back into MainActivity. onCreate sets up full-screen bars and the layout,
 * logs a unique event and a page view, then calls initView. initView shifts the avatar below the
 * status bar, loads both images, formats the amount and wires the two buttons. Each button logs
 * its own events, starts MainActivity and finishes this screen, so it does not stay on the back
 * stack.
 */
package com.netease.goldenegg.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.EventReporter
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.widget.ExcludePaddingTextView

/**
 * 首次提现打账成功页面
 */
class NoviceWithdrawSuccessfulActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.disableImmersive(this)
        setContentView(R.layout.activity_novice_withdraw_successful)
        EventReporter.getInstance().logUniqueEvent("guild_withdraw_success_uv")
        AnalyticsHelper.trackEvent("guild_withdraw_success_pv")
        initView()
    }

    private fun initView() {

        findViewById<ImageView>(R.id.ivAvatar).run {
            (layoutParams as ViewGroup.MarginLayoutParams).let {
                // Content is drawn under the status bar, so the avatar is moved down by the status
                // bar's height.
                it.topMargin += BarHelper.getStatusBarHeight(this@NoviceWithdrawSuccessfulActivity)
            }
        }

        findViewById<ImageView>(R.id.ivNoviceBg).apply {
            mImageLoader.loadResource(R.drawable.bg_novice_withdraw, this)
        }

        findViewById<ImageView>(R.id.ivAvatar).apply {
            mImageLoader.loadResource(R.drawable.iv_novice_wallet_avatar, this)
        }

        findViewById<ExcludePaddingTextView>(R.id.tvCashValue).apply {
            // The extra is in hundredths: 30 shows as "0.3", and a missing extra shows "0.0"; a
            // null intent passes null to setExText.
            setExText(intent?.let {
                "${(it.getLongExtra("withdrawCashAmount", 0).toDouble() / 100)}"
            })
        }

        findViewById<TextView>(R.id.tvGoPlay).run {
            onClick {
                EventReporter.getInstance()
                    .logUniqueEvent("guild_withdraw_success_play_unique_click")
                AnalyticsHelper.trackEvent("guild_withdraw_success_play_click")
                MainActivity.start(it.context)
                finish()
            }
        }

        findViewById<TextView>(R.id.tvGoTasks).run {
            onClick {
                EventReporter.getInstance()
                    .logUniqueEvent("guild_withdraw_success_backtotaskpage_unique_click")
                MainActivity.start(it.context, 1)
                finish()
            }
        }
    }

    companion object {
        /**
         * The amount is a Long in hundredths, matching the getLongExtra read and the division by
         * 100 in initView.
         */
        fun launch(context: Context, withdrawCashAmount: Long) {
            val intent = Intent(context, NoviceWithdrawSuccessfulActivity::class.java)
            intent.putExtra("withdrawCashAmount", withdrawCashAmount)
            context.startActivity(intent)
        }
    }
}
