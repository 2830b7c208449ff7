// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: reads a value of the cloud config that ConfigParser holds (section, then key); one config serves every function id.
package com.cmcm.cmgame.cloud;

import com.cmcm.cmgame.cloud.config.ConfigParser;

import org.json.JSONObject;

public final class CloudValues {
    private CloudValues() {}

    public static String getString(int function, String section, String key, String def) {
        JSONObject s = ConfigParser.getInstance().getSection(section);
        return s != null && s.has(key) ? s.optString(key, def) : def;
    }

    public static long getLong(int function, String section, String key, long def) {
        JSONObject s = ConfigParser.getInstance().getSection(section);
        return s != null ? s.optLong(key, def) : def;
    }
}
