// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the share report table (to the log).
package com.cmcm.cmgame.sharelib;

import android.util.Log;

public class gamemoneysdk_share_info {
    public void reportShareAction(CmShareBean bean, String step) {
        Log.i("gamesdk_report", "share step " + step + " game=" + bean.getGameId() + " action=" + bean.getAction() + " media=" + bean.getMedia());
    }
}
