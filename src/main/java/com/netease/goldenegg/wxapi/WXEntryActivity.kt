/*
 * Receives the results that WeChat sends back to the app. Both onCreate and onNewIntent pass the
 * intent they got to the SDK, which then calls onReq or onResp. Every callback finishes the
 * activity. Only a successful authorization response posts its code, as event type 1.
 */
package com.netease.goldenegg.wxapi

import android.content.Intent
import android.os.Bundle
import app.calendar2.EventBusUtil
import com.netease.goldenegg.base.BaseActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's callback screen: hands the code of a granted login to the screen that asked for it
 * (EventBus type 1), then closes.
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private lateinit var wxapi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxapi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent keeps getIntent in step with the intent just handled, instead
        // of returning the first launch's intent.
        setIntent(intent)
        wxapi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Other response types, errors and cancels post nothing, so the requesting screen gets no
        // event for them.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtil.postEvent(1, resp.code)
        }
        finish()
    }
}
