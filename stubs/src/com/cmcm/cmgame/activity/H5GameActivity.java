// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the portrait game screen that
// CmGameSdk.startH5Game opens.
package com.cmcm.cmgame.activity;

public class H5GameActivity extends BaseH5GameActivity {
    public static final String EXTRA_GAME_ID = "game_id";
}
