// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: path helpers.
package com.cmcm.cmgame.utils;

import java.io.File;

public final class PathUtils {
    private PathUtils() {}

    public static String withSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
