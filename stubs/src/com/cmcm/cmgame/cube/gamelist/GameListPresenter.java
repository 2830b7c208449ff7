// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the presenter of a game-list card; its cube adapter is the one its holder was last bound with.
package com.cmcm.cmgame.cube.gamelist;

import com.cmcm.cmgame.common.presenter.ItemPresenter;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;

public class GameListPresenter extends ItemPresenter<GameListView> {
    public GameListPresenter(GameListView view) { super(view); }

    public CubeAdapter getCubeAdapter() {
        return getView() instanceof BaseCubeViewHolder ? ((BaseCubeViewHolder) getView()).getCubeAdapter() : null;
    }
}
