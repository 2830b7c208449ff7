// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: common body of the H5 game
// screens: a plain text with the game id; sends the local "cmgamesdk_game_state" broadcast
// ("start" when created, "exit" when finished).
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.utils.ActivityHolder;

abstract class BaseH5GameActivity extends Activity {
    private long startedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.attach(this);
        TextView text = new TextView(this);
        text.setText("Game " + gameId());
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        startedAt = SystemClock.elapsedRealtime();
        if (savedInstanceState == null) sendState("start");
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) sendState("exit");
        super.onDestroy();
    }

    private String gameId() {
        return getIntent().getStringExtra(H5GameActivity.EXTRA_GAME_ID);
    }

    /** play_time is in milliseconds since this screen was created. */
    private void sendState(String state) {
        Intent intent = new Intent("cmgamesdk_game_state")
                .putExtra("game_id", gameId())
                .putExtra("game_name", gameId())
                .putExtra("game_type", 0)
                .putExtra("game_state", state)
                .putExtra("play_time", SystemClock.elapsedRealtime() - startedAt);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
