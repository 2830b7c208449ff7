/*
 * Wraps the SDK WebView so that loading the URL already shown is skipped and each finished page
 * load is reported to a PageViewUrlChangedListener. Every constructor installs the inner client,
 * whose onPageFinished compares the previous finished URL with the new one for each target URL and
 * calls onEnter or onLeave when a target appears or disappears. The first finished load can also
 * make the view visible, depending on a stored flag and on the page not being the address in
 * fAssetsAddr.
 */
package com.netease.goldenegg.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.netease.goldenegg.gui.listener.IViewVisibilityChangedListener;
import com.netease.goldenegg.gui.listener.PageViewUrlChangedListener;
import com.netease.goldenegg.storage.KeyValueStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PageWebView extends WebView {

    private IViewVisibilityChangedListener visibilityChangedListener;

    private PageViewUrlChangedListener urlChangedListener;

    public PageWebView(Context context) {
        super(context);
        init();
    }

    public PageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Called by every constructor, so the client that tracks URL transitions is in place before
     * any page loads.
     */
    private void init() {
        // Use the custom WebViewClient
        super.setWebViewClient(new PageWebViewClient());
    }

    /**
     * A second loadUrl with the same string as getUrl() does nothing, while any other string,
     * including one differing only after the hash, is passed on.
     */
    @Override
    public void loadUrl(String url) {
        // Don't reload the URL that is already shown
        if (getUrl() != null && getUrl().equals(url)) return;
        super.loadUrl(url);
    }

    public void setUrlChangedListener(PageViewUrlChangedListener listener) {
        urlChangedListener = listener;
    }

    /**
     * Inner rather than static, so it reads the outer view's urlChangedListener at each finish;
     * lastUrl starts empty and then holds the URL of the previous finished load.
     */
    class PageWebViewClient extends WebViewClient {
        String lastUrl = "";
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Log.d("PageWebViewClient", "onPageStarted");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d("PageWebViewClient", "onPageFinished");
            String currentVersionKey = "is_ever_start_up";
            String fAssetsAddr = "file:///android_asset/web/index.html#/blank";
            // Runs only while lastUrl is still empty, that is, for the first finished load, and
            // only when the stored flag is true.
            if (TextUtils.isEmpty(lastUrl)
                    && KeyValueStorage.getInstance().getBoolean(currentVersionKey)
                    && !url.contains(fAssetsAddr)) {
                webView.setVisibility(VISIBLE);
            }

            if (urlChangedListener == null) return;
            for (String targetUrl : urlChangedListener.getTargetUrls()) {
                Log.d("PageWebViewClient","target url=[" + targetUrl + "] lastUrl=[" + lastUrl + "] newUrl=[" + url + "]");
                // Example: lastUrl empty and a new URL containing the target gives onEnter with
                // the new URL; the reverse transition gives onLeave with the old URL.
                if (!lastUrl.contains(targetUrl) && url.contains(targetUrl))
                {
                    Log.d("PageWebViewClient", "onEnter " + targetUrl);
                    urlChangedListener.onEnter(url);
                }
                if (lastUrl.contains(targetUrl) && !url.contains(targetUrl))
                {
                    Log.d("PageWebViewClient", "onLeave " + targetUrl);
                    urlChangedListener.onLeave(lastUrl);
                }
            }
            // Updated after the loop so every target is compared against the previous URL, not the
            // current one.
            lastUrl = url;
        }
    }
}
