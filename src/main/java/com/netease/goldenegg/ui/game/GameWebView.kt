/*
 * A WebView set up at construction with JavaScript, DOM storage and mixed content enabled. It
 * exposes loggedInUser to page scripts and reports each main-frame load to pageLoadListener. A
 * failed load reports onPageError, and a successful one reports onPageFinished.
 */
package com.netease.goldenegg.ui.game

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.WebViewConfigurator

/**
 * The H5 game page. The page reads the logged-in user as JSON from window.goldenegg.getLoggedInUser().
 */
class GameWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface PageLoadListener {
        fun onPageFinished()
        fun onPageError()
    }

    var pageLoadListener: PageLoadListener? = null

    /**
     * The bridge reads this when the page calls it, so a value set after loading starts is still
     * seen by later calls.
     */
    var loggedInUser: String? = null

    /**
     * Reset at each page start, so one failed load does not suppress the next load's success
     * callback.
     */
    private var failed = false

    init {
        WebViewConfigurator(context, this).enableJavaScript().enableDomStorage().allowMixedContent()
        addJavascriptInterface(object {
            // JavaScript interface methods run on a WebView background thread, not the UI thread.
            @JavascriptInterface
            fun getLoggedInUser(): String? = loggedInUser
        }, "goldenegg")
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                failed = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only main-frame errors count, so a failed image or script request does not mark
                // the page as failed.
                if (request.isForMainFrame) {
                    failed = true
                    pageLoadListener?.onPageError()
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // onPageFinished can also follow an error, so the flag keeps the listener from
                // receiving both callbacks for one load.
                if (!failed) pageLoadListener?.onPageFinished()
            }
        }
    }
}
