/*
 * Presenter that, on bind, asks its FlowAdView to load an ad keyed by the layout item's id.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.common.presenter.ItemPresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class FlowAdPresenter extends ItemPresenter<FlowAdView> {

    public FlowAdPresenter(FlowAdView view) {
        super(view);
    }

    @Override
    public void bindData(CubeLayoutInfo item, int position) {
        getView().loadAd(item.getId());
    }
}
