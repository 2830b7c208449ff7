/*
 * Holds one recent-play cube row and hands its presentation to a RecentPlayPresenter bound to this
 * holder.
 */
package com.cmcm.cmgame.cube.recentplay;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.common.presenter.ItemPresenter;
import com.cmcm.cmgame.cube.CubeItem;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;

public class RecentPlayViewHolder extends BaseCubeViewHolder implements CubeItem {

    public RecentPlayViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public RecentPlayPresenter newPresenter() {
        return new RecentPlayPresenter(this);
    }

    @Override
    public ItemPresenter createPresenter() {
        // Each call creates a new presenter instead of returning a cached one.
        return newPresenter();
    }

}
