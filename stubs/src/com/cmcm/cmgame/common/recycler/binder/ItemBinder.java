// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: one kind of row of an ItemBinderAdapter.
package com.cmcm.cmgame.common.recycler.binder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemBinder {
    public abstract RecyclerView.ViewHolder onCreateViewHolder(View view);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position);

    public abstract boolean isForViewType(Object item, int position);

    public abstract int getLayoutId();
}
