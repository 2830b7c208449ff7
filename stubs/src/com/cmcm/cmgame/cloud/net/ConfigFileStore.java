// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the cloud config's cache file, as JSON.
package com.cmcm.cmgame.cloud.net;

import com.cmcm.cmgame.utils.CacheFiles;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public final class ConfigFileStore {
    private ConfigFileStore() {}

    /** null when the file is missing or not JSON. */
    public static JSONObject read(String path) {
        String text = CacheFiles.readString(path);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean write(JSONObject json, String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        CacheFiles.writeString(path, json.toString());
        return json.toString().equals(CacheFiles.readString(path));
    }
}
