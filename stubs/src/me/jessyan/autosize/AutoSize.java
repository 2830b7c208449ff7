// Stand-in for AndroidAutoSize, which no registry serves: per-Activity density adaptation (see AutoSizeCompat).
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Only the DisplayMetrics densities change here, whereas AndroidAutoSize also rewrites the
 * Configuration's screen sizes in dp.
 */
public final class AutoSize {
    private AutoSize() {}

    public static void autoConvertDensityBaseOnWidth(Activity activity, float designWidthInDp) {
        if (activity == null) return;
        AutoSizeCompat.autoConvertDensity(activity.getResources(), designWidthInDp, true);
        AutoSizeCompat.autoConvertDensity(activity.getApplication().getResources(), designWidthInDp, true);
    }

    public static void cancelAdapt(Activity activity) {
        if (activity == null) return;
        AutoSizeCompat.restore(activity.getResources());
        AutoSizeCompat.restore(activity.getApplication().getResources());
    }
}
