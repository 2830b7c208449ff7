/*
 * Web view for the task page. On construction it registers itself with EntityServer and loads the
 * personal route of the bundled web app. Its client shows the view once that route has fully
 * loaded, pairing with TaskFragment, which hides it before reloading.
 */
package com.netease.goldenegg.gui.taskpage;

import android.content.Context;
import android.view.View;

import com.netease.goldenegg.combee.EntityServer;
import com.netease.goldenegg.gui.webview.AppWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TaskWebView extends AppWebView {

    public TaskWebView(Context context) {
        super(context);

        EntityServer.getInstance().createWebViewInstance(this);

        String url = "file:///android_asset/web/index.html#/personal";

        loadUrl(url);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new TaskWebViewClient();
    }

    static class TaskWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            // This route string also appears in the constructor and in TaskFragment.onDestroyView.
            // All three must match for the page to reappear.
            if (s.contains("file:///android_asset/web/index.html#/personal")) {
                if (webView.getProgress() == 100) {
                    // show the page only once it is fully loaded
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
