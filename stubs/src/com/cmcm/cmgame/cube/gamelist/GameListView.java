// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the view of a game-list card.
package com.cmcm.cmgame.cube.gamelist;

import android.net.Uri;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface GameListView {
    void showGames(List<GameInfo> games);
    void showTitle(String text);
    void showMoreText(String text, Uri uri);
    void showMoreIcon(String url, Uri uri);
    void hideTitleBar();
    boolean isVisibleOnScreen();
}
