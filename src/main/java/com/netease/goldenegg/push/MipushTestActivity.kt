/*
 * Handles a push notification click from a vendor channel. onMessage logs the raw body, reads url
 * and push_type from its "extra" object, and routes to the url. It then records a click event
 * carrying the push type and always finishes itself.
 */
package com.netease.goldenegg.push

import android.content.Intent
import android.os.Bundle
import app.calendar2.Logger
import app.navigation.DeepLinkRouter
import com.netease.goldenegg.R
import com.umeng.analytics.MobclickAgent
import com.umeng.message.UmengNotifyClickActivity
import org.json.JSONObject

class MipushTestActivity : UmengNotifyClickActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_mipush)
    }

    public override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra("body")
        Logger.debug("厂商通道:$body")
        // A missing or malformed body, extra object, url or push_type throws inside this block.
        // Routing and the analytics event are then skipped, but finish still runs.
        try {
            val jsonObject = JSONObject(body).getJSONObject("extra")
            val url = jsonObject?.getString("url")
            val deepLinkType = jsonObject?.getString("push_type")
            DeepLinkRouter.route(applicationContext, url)
            // The analytics event is sent only after routing has returned without throwing.
            if (null != deepLinkType) {
                val map = HashMap<String, Any>()
                map["push_type"] = deepLinkType
                MobclickAgent.onEventObject(applicationContext, "push_click_event", map)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }
}
