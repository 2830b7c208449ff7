// Stand-in for AndroidAutoSize, which no registry serves: scales a Resources' DisplayMetrics so the
// design size (in dp) fills the screen's width (or height).
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {}

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenPx = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        float density = screenPx / sizeInDp;
        dm.density = density;
        dm.scaledDensity = density * (system.scaledDensity / system.density);
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    /** Puts back the system's own density. */
    static void restore(Resources resources) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm.density = system.density;
        dm.scaledDensity = system.scaledDensity;
        dm.densityDpi = system.densityDpi;
    }
}
