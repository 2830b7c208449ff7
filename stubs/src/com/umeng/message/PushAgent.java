// Stand-in for the Umeng push SDK, which no registry serves: no push channel; the registration id
// (device token) is derived from this device's ANDROID_ID.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public final class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }

    public String getRegistrationId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("push:" + androidId).getBytes()).toString().replace("-", "");
    }
}
