// Stand-in for the Leto mini-game SDK, which no registry serves: the SDK's web screen, here the game
// center Leto.startGameCenter opens; a plain text only.
package com.ledong.lib.leto.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game center");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
