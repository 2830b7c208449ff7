// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: what a game shortcut opens: starts the game of a "cfgame://game?game_id=" URL, or views any other URL.
package com.cmcm.cmgame.gameshortcut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gameshortcut.bean.ShortcutInfo;

public class GameShortcutDelegateActivity extends Activity {
    public static Intent createIntent(Context context, ShortcutInfo info) {
        return new Intent(context, GameShortcutDelegateActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(info.getActionUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && "cfgame".equals(uri.getScheme()) && "game".equals(uri.getHost())) {
            CmGameSdk.startH5Game(uri.getQueryParameter("game_id"));
        } else if (uri != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        finish();
    }
}
