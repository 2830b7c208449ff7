/*
 * Shows the result screen after a withdrawal: the logged-in user's avatar and name, and the
 * withdrawn amount, which start passes in as a Long extra. The back button, the system back key
 * and the continue button all go through returnToPreviousPage. That method checks the activity
 * four entries below the top of ActivityTracker's list. Depending on its class name and on whether
 * continue was pressed, it finishes, starts MainActivity or launches MyActivity. Page views and
 * continue taps are sent to AnalyticsHelper.
 */
package com.netease.goldenegg.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup

import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.onClick
import app.di.subcomponent.ActivityTracker

import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.ui.main.MainActivity
import com.netease.goldenegg.ui.my.MyActivity
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class WithdrawSuccessfulActivity : BaseActivity() {

    companion object {
        fun start(context: Context, withdrawCashAmount: Long) {
            val intent = Intent(context, WithdrawSuccessfulActivity::class.java)
            // This extra key must match the one read back in initView.
            intent.putExtra("withdrawCashAmount", withdrawCashAmount)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        returnToPreviousPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_withdraw_successful)
        AnalyticsHelper.trackEvent("withdraw_success_pv_event")
        initView()
    }

    private fun initView() {
        val backBtn = findViewById<ImageView>(R.id.ivBack)
        backBtn.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the back button down by the status bar height so it is not drawn under the
            // bar in the full-screen layout.
            params.topMargin += BarHelper.getStatusBarHeight(this@WithdrawSuccessfulActivity)
        }
        LoginState.user?.let { user ->
            mImageLoader.loadFile(user.avatar, findViewById<QMUIRadiusImageView>(R.id.ivAvatar))
            findViewById<TextView>(R.id.tvUserName).text = user.nickname
        }
        findViewById<ImageView>(R.id.ivBack).onClick {
            returnToPreviousPage()
        }
        findViewById<TextView>(R.id.tvContinueGame).onClick {
            AnalyticsHelper.trackEvent("continue_playing_click_event")
            returnToPreviousPage(isContinueGame = true)
        }
        // The Long is divided by 100 and printed as is, so 550 shows as 5.5元 and a missing extra
        // shows as 0.0元.
        val amount = intent?.getLongExtra("withdrawCashAmount", 0) ?: 0
        findViewById<TextView>(R.id.tvCashValue).text =
            "${amount.toDouble() / 100}元"
    }

    private fun returnToPreviousPage(isContinueGame: Boolean = false) {
        val activityStack = ActivityTracker.allActivities
        // The page to return to sits four entries below the top of the stack
        if (activityStack.size < 4) {
            return
        }
        // With six activities in the list, this reads index 2; a class name not listed below does
        // nothing.
        when (activityStack[activityStack.size - 4].localClassName) {
            "ui.main.MainActivity" -> {
                if (isContinueGame) {
                    MainActivity.start(this)
                } else {
                    finish()
                }
            }
            "ui.my.MyActivity" -> {
                MyActivity.launch(this, isContinueGame)
            }
            else -> {
            }
        }
    }
}
