// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: told which game a list row opened.
package com.cmcm.cmgame;

public interface OnGameClickListener {
    void onGameClick(String gameId);
}
