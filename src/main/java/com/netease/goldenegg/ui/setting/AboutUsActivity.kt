/*
 * About screen: it shows a version label, opens the user protocol screen and hands the privacy
 * page to an external viewer. onCreate sets full-screen immersive bars before inflating the
 * layout, then initView looks up the views and wires their clicks.
 */
package com.netease.goldenegg.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar2.BarHelper
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity

class AboutUsActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Plain explicit intent, with no extras or flags.
         */
        fun start(context: Context) =
            context.startActivity(Intent(context, AboutUsActivity::class.java))
    }

    private fun openLegalPage() {
        val intent = Intent(Intent.ACTION_VIEW)
        // ACTION_VIEW lets whichever installed app handles the URI show the page; if none can,
        // startActivity throws.
        intent.data = Uri.parse("http://legal.example/gb/legal.html")
        startActivity(intent)
    }

    fun initView() {
        val ivBack = findViewById<View>(R.id.ivBack)
        val params = ivBack.layoutParams as ViewGroup.MarginLayoutParams
        // Content draws under the status bar, so the back button is pushed down by the bar's
        // height on top of its layout margin.
        params.topMargin += BarHelper.getStatusBarHeight(this@AboutUsActivity)
        ivBack.onClick {
            finish()
        }
        findViewById<TextView>(R.id.tvCurrentVersion).text = "当前版本 1.2.5"
        findViewById<RelativeLayout>(R.id.rlUserProtocol).onClick {
            UserProtocolActivity.start(it.context)
        }
        findViewById<RelativeLayout>(R.id.rlPrivacy).onClick {
            openLegalPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_about_us)
        // Must follow setContentView, since initView finds views by id.
        initView()
    }
}
