// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the "common" block of a request: app id, uid, device and time.
package com.cmcm.cmgame.account;

import android.os.Build;

import com.cmcm.cmgame.utils.ActivityHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamsBuilder {
    public JSONObject build() {
        JSONObject common = new JSONObject();
        try {
            common.put("app_id", ActivityHolder.getAppId()).put("uid", AccountManager.getInstance().getUserId())
                    .put("token", AccountManager.getInstance().getToken2()).put("model", Build.MODEL)
                    .put("os_ver", Build.VERSION.SDK_INT).put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return common;
    }
}
