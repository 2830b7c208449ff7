// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: spacing of a horizontal list: edge margin at both ends, middle margin between items.
package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge, middle;

    public SpaceItemDecoration(int edge, int middle) {
        this.edge = edge;
        this.middle = middle;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        out.left = pos == 0 ? edge : middle / 2;
        out.right = pos == state.getItemCount() - 1 ? edge : middle / 2;
    }
}
