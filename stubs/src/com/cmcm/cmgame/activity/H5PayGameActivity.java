// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the pay-enabled game screen
// (the app only names the class).
package com.cmcm.cmgame.activity;

public class H5PayGameActivity extends BaseH5GameActivity {
}
