// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a row's presenter: holds its view and is given the row's data.
package com.cmcm.cmgame.common.presenter;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class ItemPresenter<V> {
    private final V view;

    public ItemPresenter(V view) { this.view = view; }

    public V getView() { return view; }

    public void bindData(CubeLayoutInfo item, int position) {}
}
