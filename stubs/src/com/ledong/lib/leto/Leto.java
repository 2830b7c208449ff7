// Stand-in for the Leto mini-game SDK, which no registry serves: opens the stand-in game screens and
// holds the lifecycle listener they report to.
package com.ledong.lib.leto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ledong.lib.leto.main.LetoActivity;
import com.ledong.lib.leto.main.WebViewActivity;
import com.mgc.leto.game.base.listener.ILetoLifecycleListener;

public final class Leto {
    private static final Leto INSTANCE = new Leto();
    private volatile ILetoLifecycleListener lifecycleListener;

    private Leto() {}

    public static void init(Context context, String appId) {
        Log.i("Leto", "init appId=" + appId);
    }

    public static Leto getInstance() {
        return INSTANCE;
    }

    public void setLetoLifecycleListener(ILetoLifecycleListener listener) {
        lifecycleListener = listener;
    }

    /** Used by the stand-in game screens. */
    public ILetoLifecycleListener getLetoLifecycleListener() {
        return lifecycleListener;
    }

    public void jumpMiniGameWithAppId(Context context, String appId) {
        start(context, new Intent(context, LetoActivity.class).putExtra(LetoActivity.EXTRA_APP_ID, appId));
    }

    public void startGameCenter(Context context) {
        start(context, new Intent(context, WebViewActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
