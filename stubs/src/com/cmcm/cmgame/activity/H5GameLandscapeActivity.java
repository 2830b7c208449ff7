// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a landscape game screen (the app
// only names the class).
package com.cmcm.cmgame.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class H5GameLandscapeActivity extends BaseH5GameActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
