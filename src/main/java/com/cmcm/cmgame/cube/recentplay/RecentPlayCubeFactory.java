/*
 * Provides a cube list item type for layout entries whose view is "card_recent_play". It supplies
 * the recent-play layout and creates a RecentPlayViewHolder for each inflated view.
 */
package com.cmcm.cmgame.cube.recentplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.multitype.item.BaseCubeItem;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

// 最近玩的游戏的Cube
public class RecentPlayCubeFactory extends BaseCubeItem {

    public RecentPlayCubeFactory(CubeAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        // The cast assumes the adapter passes CubeLayoutInfo data, and any other type throws
        // ClassCastException.
        return isRecentPlayCard((CubeLayoutInfo) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_recent_play;
    }

    public boolean isRecentPlayCard(CubeLayoutInfo cubeLayerInfo, int position) {
        // Calling equals on the literal makes a null view return false, and position plays no part
        // in the match.
        return "card_recent_play".equals(cubeLayerInfo.getView());
    }

    public RecentPlayViewHolder newViewHolder(View view) {
        return new RecentPlayViewHolder(view);
    }
}
