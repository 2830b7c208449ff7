// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: text files in the SDK's cache directory.
package com.cmcm.cmgame.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CacheFiles {
    private CacheFiles() {}

    /** The "cmgamesdk" directory under root, made if needed; null without a root. */
    public static File getDir(File root) {
        if (root == null) return null;
        File dir = new File(root, "cmgamesdk");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void writeString(String path, String text) {
        try {
            Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            android.util.Log.w("gamesdk_cache", "write " + path, e);
        }
    }
}
