/*
 * Process-wide holder of preloaded web views, keyed by class name. init creates the single
 * TaskWebView ahead of time, and getAppWebView returns that same instance to every caller, so init
 * must run before any lookup.
 */
package com.netease.goldenegg.gui.webview;

import android.content.Context;

import com.netease.goldenegg.gui.taskpage.TaskWebView;

import java.util.HashMap;
import java.util.Map;

public class AppWebViewLoader {

    private static volatile AppWebViewLoader instance;

    private Map<String, AppWebView> mAppWebViews;
    private AppWebViewLoader() {

        mAppWebViews = new HashMap<>();
    }
    public static AppWebViewLoader getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AppWebViewLoader.class) {
                if (instance == null) {
                    instance = new AppWebViewLoader();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().preloadWebView(context);
    }

    private void preloadWebView(Context context) {

        TaskWebView taskWebView = new TaskWebView(context);
        mAppWebViews.put(TaskWebView.class.getName(), taskWebView);

    }

    public <T extends AppWebView> T getAppWebView(Class<T> clazz) {

        String name = clazz.getName();

        // Unchecked cast. A class that was never preloaded yields null.
        return (T)mAppWebViews.get(name);
    }

}
