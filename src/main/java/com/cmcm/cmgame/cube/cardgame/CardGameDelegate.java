/*
 * Cube item delegate that claims layout entries whose view is "card_game_list" and builds a
 * CardGameViewHolder for them from the group card layout.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.multitype.item.BaseCubeItem;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * 卡片游戏列表View
 */
public class CardGameDelegate extends BaseCubeItem {

    public CardGameDelegate(CubeAdapter cubeAdapter) {
        super(cubeAdapter);
    }

    @Override
    public boolean isForViewType(Object item, int itemType) {
        // Throws ClassCastException if the item is not a CubeLayoutInfo.
        CubeLayoutInfo cubeLayout = (CubeLayoutInfo) item;
        return isCardGame(cubeLayout, itemType);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    /**
     * itemType is not consulted; only the view string decides the match.
     */
    public boolean isCardGame(CubeLayoutInfo cubeLayout, int itemType) {
        return "card_game_list".equals(cubeLayout.getView());
    }

    public CardGameViewHolder createViewHolder(View itemView) {
        return new CardGameViewHolder(itemView);
    }
}
