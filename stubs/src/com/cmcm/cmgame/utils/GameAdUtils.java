// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: ad helpers: the day check, cloud values, and the ad-action log.
package com.cmcm.cmgame.utils;

import android.text.format.DateUtils;
import android.util.Log;

import com.cmcm.cmgame.cloud.CloudValues;

public final class GameAdUtils {
    private GameAdUtils() {}

    public static boolean isToday(long millis) { return DateUtils.isToday(millis); }

    /** The cloud value of section/key, as a String, int, long or boolean; def when absent. */
    @SuppressWarnings("unchecked")
    public static <T> T getConfigValue(String section, String key, T def, Class<T> type) {
        String value = CloudValues.getString(0, section, key, null);
        if (value == null || value.isEmpty()) return def;
        try {
            if (type == boolean.class || type == Boolean.class) return (T) Boolean.valueOf(value);
            if (type == int.class || type == Integer.class) return (T) Integer.valueOf(value);
            if (type == long.class || type == Long.class) return (T) Long.valueOf(value);
            return type.cast(value);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static void onAdAction(String gameId, int adType, int action) {
        onAdAction(gameId, adType, action, "");
    }

    public static void onAdAction(String gameId, int adType, int action, String source) {
        Log.i("gamesdk_ad", "ad " + adType + " action " + action + " game=" + gameId + " source=" + source);
    }
}
