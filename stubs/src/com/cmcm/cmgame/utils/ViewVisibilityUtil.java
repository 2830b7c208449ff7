// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: how much of a view is on screen.
package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

public final class ViewVisibilityUtil {
    private ViewVisibilityUtil() {}

    public static boolean isOnScreen(View view) { return isVisibleRatio(view, 0.5f); }

    /** True when the view is shown and at least ratio of its area is visible. */
    public static boolean isVisibleRatio(View view, float ratio) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) return false;
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() >= ratio * area;
    }
}
