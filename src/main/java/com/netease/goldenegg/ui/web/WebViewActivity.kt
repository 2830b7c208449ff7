/*
 * Shows one web page full-screen. The URL comes from the home_url intent extra, and an optional
 * title extra fills the header. Back, from the system or the header arrow, walks the WebView's
 * history before closing the activity. Pause and resume are passed on to the WebView. ChromeClient
 * swaps the loading spinner for the page once loading finishes, and uses the page's title when the
 * header is still empty.
 */
package com.netease.goldenegg.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.webview.WebViewConfigurator
import app.calendar2.BarHelper
import app.calendar2.Logger
import app.calendar2.onClick
import app.calendar2.setPressAlpha
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity

open class WebViewActivity : BaseActivity() {

    lateinit var homeUrl: String

    /**
     * Open so subclasses can change when back stays inside the page; here it just mirrors the
     * WebView's own history check.
     */
    open fun canGoBack2(): Boolean {
        val view = findViewById<WebView>(R.id.webView)
        if (view.canGoBack()) {
            return true
        }
        return false
    }

    override fun onBackPressed() {
        if (canGoBack2()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_webview)
        WebViewConfigurator(this, findViewById(R.id.webView), ChromeClient()).apply()
        val intent = intent
        val title = intent.getStringExtra("title")
        if (title != null) {
            findViewById<TextView>(R.id.actionTitle).text = title
        }
        homeUrl = intent.getStringExtra("home_url")
        Logger.debug("home url:" + homeUrl)
        findViewById<WebView>(R.id.webView).loadUrl(homeUrl)
        findViewById<ImageView>(R.id.actionBack).setPressAlpha()
        // The arrow goes through onBackPressed, so it follows the same history-first rule as the
        // system back key.
        findViewById<ImageView>(R.id.actionBack).onClick() {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.webView).loadUrl("icon_about:blank")
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).onResume()
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress == 100) {
                //说明加载完成
                if (findViewById<ProgressBar>(R.id.loadingView) != null && findViewById<ProgressBar>(R.id.loadingView).visibility == View.VISIBLE) {
                    findViewById<ProgressBar>(R.id.loadingView)?.visibility = View.GONE
                    findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                }
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // An empty header, as when no title extra arrived, lets the page's title fill it; a
            // header that is already set is never replaced.
            if (findViewById<TextView>(R.id.actionTitle).text.toString().isEmpty()) {
                findViewById<TextView>(R.id.actionTitle).text = title
            }
        }
    }
}
