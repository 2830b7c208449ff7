// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: spreads grid items of a fixed width evenly over the row.
package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemWidth;

    public SpacingItemDecoration(int itemWidth) { this.itemWidth = itemWidth; }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int col = parent.getChildAdapterPosition(view) % span;
        int gap = Math.max(0, (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - span * itemWidth) / (span + 1));
        out.left = gap - col * gap / span;
        out.right = (col + 1) * gap / span;
    }
}
