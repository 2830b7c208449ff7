/*
 * Cube item delegate for layout entries whose view is "flow_ad". It inflates the feed ad layout
 * and hands the single IFlowAdLoader it was given to every FlowAdViewHolder it creates.
 */
package com.cmcm.cmgame.cube.flowad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.multitype.item.BaseCubeItem;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.utils.IFlowAdLoader;

/**
 * 信息流广告View
 */
public class FlowAdDelegate extends BaseCubeItem {

    /**
     * May be null; the holder then skips loading.
     */
    private final IFlowAdLoader adLoader;

    public FlowAdDelegate(CubeAdapter cubeAdapter, IFlowAdLoader flowIFlowAdLoader) {
        super(cubeAdapter);
        this.adLoader = flowIFlowAdLoader;
    }

    @Override
    public boolean isForViewType(Object item, int itemType) {
        CubeLayoutInfo cubeLayout = (CubeLayoutInfo) item;
        return isFlowAd(cubeLayout, itemType);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_flow_ad;
    }

    /**
     * itemType is ignored; the item has already been cast to CubeLayoutInfo in isForViewType.
     */
    public boolean isFlowAd(CubeLayoutInfo cubeLayout, int itemType) {
        return "flow_ad".equals(cubeLayout.getView());
    }

    public FlowAdViewHolder createViewHolder(View itemView) {
        return new FlowAdViewHolder(itemView, adLoader);
    }
}
