// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a cube row's holder: bindItem keeps the row, calls onBindItem, then hands it to the presenter.
package com.cmcm.cmgame.gamedata.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.presenter.ItemPresenter;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public abstract class BaseCubeViewHolder extends RecyclerView.ViewHolder {
    private ItemPresenter<?> presenter;
    private CubeAdapter cubeAdapter;

    public BaseCubeViewHolder(View itemView) { super(itemView); }

    public abstract ItemPresenter<?> createPresenter();

    public ItemPresenter<?> getPresenter() {
        if (presenter == null) presenter = createPresenter();
        return presenter;
    }

    public CubeAdapter getCubeAdapter() { return cubeAdapter; }

    public void bindItem(CubeLayoutInfo item, CubeAdapter adapter, int position) {
        cubeAdapter = adapter;
        onBindItem(item, adapter, position);
        getPresenter().bindData(item, position);
    }

    public void onBindItem(CubeLayoutInfo item, CubeAdapter adapter, int position) {}

    public void onRecycled() {}

    public void openUri(Uri uri) {
        itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
