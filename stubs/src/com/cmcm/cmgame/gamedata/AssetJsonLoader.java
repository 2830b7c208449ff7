// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: reads a JSON asset with Gson; null when it is missing or unreadable.
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.utils.ActivityHolder;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class AssetJsonLoader {
    private AssetJsonLoader() {}

    public static <T> T loadFromAssets(String asset, Class<T> type) {
        try (Reader reader = new InputStreamReader(ActivityHolder.getAppContext().getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            android.util.Log.w("gamesdk_GameData", "asset " + asset, e);
            return null;
        }
    }
}
