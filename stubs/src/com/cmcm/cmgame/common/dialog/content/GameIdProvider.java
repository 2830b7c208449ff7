// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: gives the game ids a dialog recommends.
package com.cmcm.cmgame.common.dialog.content;

import androidx.annotation.NonNull;

import java.util.List;

public interface GameIdProvider {
    @NonNull
    List<String> getGameIds();
}
