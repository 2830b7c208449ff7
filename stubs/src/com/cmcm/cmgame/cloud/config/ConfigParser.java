// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: holds the sections of the last cloud config read (the JSON's "data" object, or its root).
package com.cmcm.cmgame.cloud.config;

import org.json.JSONObject;

public final class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();
    private volatile JSONObject sections = new JSONObject();

    public static ConfigParser getInstance() { return INSTANCE; }

    /** Keeps the config; returns how many sections it has (0 for null). */
    public int parse(JSONObject root) {
        if (root == null) return 0;
        JSONObject data = root.optJSONObject("data");
        sections = data != null ? data : root;
        return sections.length();
    }

    public JSONObject getSection(String name) { return sections.optJSONObject(name); }
}
