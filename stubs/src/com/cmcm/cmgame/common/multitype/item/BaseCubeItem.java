// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: one kind of cube row: which rows it takes, its layout and its holder.
package com.cmcm.cmgame.common.multitype.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeAdapter;

public abstract class BaseCubeItem {
    protected final CubeAdapter cubeAdapter;

    public BaseCubeItem(CubeAdapter cubeAdapter) { this.cubeAdapter = cubeAdapter; }

    public abstract boolean isForViewType(Object item, int itemType);

    public abstract RecyclerView.ViewHolder createHolder(View itemView);

    public abstract int getLayoutId();
}
