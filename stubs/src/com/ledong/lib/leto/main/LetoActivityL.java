// Stand-in for the Leto mini-game SDK, which no registry serves: the landscape game screen.
package com.ledong.lib.leto.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class LetoActivityL extends LetoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
