/*
 * Base web view that, during construction, installs the client returned by getWebViewClient and
 * applies shared settings: hardware layering, JavaScript, fixed text zoom, file-URL access, and
 * debugging for debuggable builds. Subclasses supply their own client by overriding
 * getWebViewClient.
 */
package com.netease.goldenegg.gui.webview;

import android.content.Context;
import android.view.View;

import com.netease.goldenegg.GoldenEggApp;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);

        init();
    }

    private void init() {
        // getWebViewClient dispatches to a subclass override before the subclass constructor has
        // run, so overrides must not depend on subclass fields.
        super.setWebViewClient(getWebViewClient());

        initWebView();
    }

    private void initWebView() {

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setWebContentsDebuggingEnabled(GoldenEggApp.isApkDebuggable());

        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);            // enable javascript
        webSettings.setTextZoom(100);                      // fix the text size, prevent to be affected by system font size
        webSettings.setAllowUniversalAccessFromFileURLs(true); // file js can get remote protocol's content
    }

    @Override
    public void loadUrl(String s) {

        super.loadUrl(s);
    }

    /**
     * Each call returns a new client, so it does not hand back the one installed in init.
     */
    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

}
