/*
 * Configures a WebView through chainable setters. Construction sets the text encoding, turns off
 * zoom, overlays the scrollbars and appends a fixed tag to the user agent. Each enable method
 * changes settings and returns the same configurator. apply runs every enable step and then
 * installs the chrome and page clients, using plain defaults when none were supplied.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewConfigurator(val context: Context, val webView: WebView, private val chromeClient: WebChromeClient? = null, private val webViewClient: WebViewClient? = null) {
    init {
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.setSupportZoom(false)
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        val ua = webView.settings.userAgentString
        // The suffix is appended each time a configurator is built, so wrapping the same WebView
        // twice repeats it.
        webView.settings.userAgentString = "$ua;goldenegg/android"
    }

    fun enableAppCache(): WebViewConfigurator {
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        context.cacheDir?.absolutePath?.let {
            webView.settings.setAppCachePath(it)
        }
        webView.settings.setAppCacheEnabled(true)
        return this
    }

    fun enableFileAccess(): WebViewConfigurator {
        webView.settings.allowFileAccess = true
        return this
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun enableJavaScript(): WebViewConfigurator {
        webView.settings.javaScriptEnabled = true
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        return this
    }

    fun enableDomStorage(): WebViewConfigurator {
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        return this
    }

    fun allowMixedContent(): WebViewConfigurator {
        // mixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        return this
    }

    fun apply(): WebViewConfigurator {
        enableAppCache()
        enableJavaScript()
        enableFileAccess()
        enableDomStorage()
        allowMixedContent()

        webView.webChromeClient = chromeClient ?: WebChromeClient()
        // Clients are attached only here, so a configurator used without apply leaves the
        // WebView's clients unchanged.
        webView.webViewClient = webViewClient ?: DefaultWebViewClient()
        return this
    }

    /**
     * Adds no overrides; it serves as the page client apply installs when none was passed in.
     */
    inner class DefaultWebViewClient : WebViewClient()
}
