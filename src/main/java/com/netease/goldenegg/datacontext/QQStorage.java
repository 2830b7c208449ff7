/*
 * Wraps the Tencent QQ SDK for sharing. init creates the SDK instance for the tracked application
 * together with one shared listener. shareToQQ launches a share from the top activity, and
 * onReceiveResult hands activity results back to the SDK with that same listener. init must run
 * first, because both other methods use the fields it sets.
 */
package com.netease.goldenegg.datacontext;

import android.content.Intent;
import android.os.Bundle;

import com.netease.goldenegg.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.di.subcomponent.ActivityTracker;

public class QQStorage {

    private final String appId = "YOUR_QQ_APP_ID";

    private Tencent tencentInstance;

    private GoldenEggUiListener uiListener;

    class GoldenEggUiListener implements IUiListener {

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onCancel() {
        }
    }

    public void init() {
        tencentInstance = Tencent.createInstance(appId, ActivityTracker.INSTANCE.getMApp());
        uiListener = new GoldenEggUiListener();
    }

    /**
     * The SDK matches the request and result codes itself; this method only forwards them together
     * with the shared listener.
     */
    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    public void shareToQQ(Bundle params) {
        // If QQ is not installed, the user sees a toast and no share is attempted.
        if (!tencentInstance.isQQInstalled(ActivityTracker.INSTANCE.getMApp())) {
            ToastUtil.displayToast("请先安装QQ");
            return;
        }

        tencentInstance.shareToQQ(ActivityTracker.INSTANCE.getTopActivity(), params, uiListener);
    }

}
