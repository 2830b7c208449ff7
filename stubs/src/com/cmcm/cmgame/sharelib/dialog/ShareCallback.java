// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: told which app the user shares to.
package com.cmcm.cmgame.sharelib.dialog;

import com.cmcm.cmgame.sharelib.CmShare;

public interface ShareCallback {
    void onShare(CmShare.SHARE_MEDIA media);
}
