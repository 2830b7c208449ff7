// Stand-in for the Leto/MGC SDK, which no registry serves: the folder the SDK saves into.
package com.mgc.leto.game.base.utils;

import android.content.Context;

import java.io.File;

public final class BaseAppUtil {
    private BaseAppUtil() {}

    /** A sub folder of the app's files dir (made if missing). */
    public static String getDefaultSaveRootPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
