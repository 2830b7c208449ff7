// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the dialog that shows a DialogContent.
package com.cmcm.cmgame.common.dialog.content;

import android.content.Context;

public interface DialogHost {
    Context getContext();
    void onClose();
    void onQuit();
    void onGameSelected(String gameId);
}
