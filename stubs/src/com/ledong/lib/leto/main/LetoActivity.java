// Stand-in for the Leto mini-game SDK, which no registry serves: the game screen; a plain text with the
// app id, reporting launched/loaded/shown, paused/resumed and exit to Leto's lifecycle listener.
package com.ledong.lib.leto.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ledong.lib.leto.Leto;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.listener.ILetoLifecycleListener;

public class LetoActivity extends Activity implements ILetoGameContainer {
    public static final String EXTRA_APP_ID = "app_id";
    private boolean shown;

    @Override
    public String getAppId() {
        return getIntent().getStringExtra(EXTRA_APP_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game " + getAppId());
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        ILetoLifecycleListener l = Leto.getInstance().getLetoLifecycleListener();
        if (l != null) {
            l.onLetoAppLaunched(this, getAppId());
            l.onLetoAppLoaded(this, getAppId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ILetoLifecycleListener l = Leto.getInstance().getLetoLifecycleListener();
        if (l == null) return;
        if (shown) {
            l.onLetoAppResumed(this, getAppId());
        } else {
            shown = true;
            l.onLetoAppShown(this, getAppId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILetoLifecycleListener l = Leto.getInstance().getLetoLifecycleListener();
        if (l != null && !isFinishing()) l.onLetoAppPaused(this, getAppId());
    }

    @Override
    protected void onDestroy() {
        ILetoLifecycleListener l = Leto.getInstance().getLetoLifecycleListener();
        if (l != null && isFinishing()) l.onLetoAppExit(this, getAppId());
        super.onDestroy();
    }
}
