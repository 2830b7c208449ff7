// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a RecyclerView adapter whose rows are made and bound by the first ItemBinder that takes them.
package com.cmcm.cmgame.common.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.binder.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public class ItemBinderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ItemBinder> binders = new ArrayList<>();
    private final List<T> items = new ArrayList<>();

    public void addItemBinder(ItemBinder binder) { binders.add(binder); }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).isForViewType(items.get(position), position)) return i;
        }
        throw new IllegalStateException("no binder for item " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBinder binder = binders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        return binder.onCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position), position);
    }
}
