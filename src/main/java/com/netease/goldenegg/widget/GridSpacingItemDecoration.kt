package com.netease.goldenegg.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.calendar2.BarHelper.dpToPx

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        val spacingPx = dpToPx(view.context, spacing)
        if (includeEdge) {
            // Each item's left and right sum to less than spacing, so columns keep equal width.
            // Example: spanCount 3, spacing 12px gives left/right of 12/4, 8/8 and 4/12.
            outRect.left = spacingPx - column * spacingPx / spanCount // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacingPx / spanCount // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacingPx
            }
            outRect.bottom = spacingPx // item bottom
        } else {
            // Example: spanCount 3, spacing 12px gives left/right of 0/8, 4/4 and 8/0, so inner
            // gaps are 12 and outer edges 0.
            outRect.left = column * spacingPx / spanCount // column * ((1f / spanCount) * spacing)
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Rows after the first get top spacing, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacingPx // item top
            }
        }
    }

}
