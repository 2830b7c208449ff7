/*
 * Wraps the WeChat open SDK handle. init creates the IWXAPI for the tracked application and
 * registers the app id, and sendWechatRequest hands a prepared request to the installed WeChat
 * app. DataContext.init calls init, and it must run first because sendWechatRequest uses the
 * handle it sets.
 */
package com.netease.goldenegg.datacontext;

import com.netease.goldenegg.constant.EventName;
import com.netease.goldenegg.util.EventLogUtil;
import com.netease.goldenegg.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import app.di.subcomponent.ActivityTracker;

public class WechatStorage {

    private final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public void sendWechatRequest(BaseReq wechatRequest) {
        try {
            // If WeChat is missing, the attempt is logged as WechatNotInstalled, a toast is shown
            // and the request is dropped.
            if (!api.isWXAppInstalled()) {
                EventLogUtil.write(EventName.WechatNotInstalled);
                ToastUtil.displayToast("请先安装微信");
                return;
            }

            api.sendReq(wechatRequest);
        } catch (Exception e) {
            // Any exception while checking or sending shows a toast and is logged as
            // WechatLoginCallError, with its message under error_message.
            e.printStackTrace();
            ToastUtil.displayToast("请求微信出错");

            Map<String, Object> data = new HashMap<>();
            data.put("error_message", e.getMessage());
            EventLogUtil.write(EventName.WechatLoginCallError, data);
        }
    }

    public void init() {
        api = WXAPIFactory.createWXAPI(ActivityTracker.INSTANCE.getMApp(), WECHAT_APP_ID, false);
        api.registerApp(WECHAT_APP_ID);
    }
}
