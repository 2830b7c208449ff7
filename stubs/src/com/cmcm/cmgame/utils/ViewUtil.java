// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: view helpers.
package com.cmcm.cmgame.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {
    private ViewUtil() {}

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
