/*
 * Fetches the cube page layout, single layout sections and game details from the server as JSON
 * POST requests, parses the replies with Gson and reports results through the callback interfaces
 * declared here. A full layout request can first hand back the file-cached reply, or for the
 * "main" scene the bundled default asset, and then the network result, so one callback may get
 * onLoaded twice. Parsed layout replies feed GameDataCache, the layout payload store and a
 * per-scene cache file. An order version is kept in a static field backed by preferences; every
 * request body carries it and successful replies can replace it.
 */
package com.cmcm.cmgame.cube;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.LayoutPayloadStore;
import com.cmcm.cmgame.account.CommonParamsBuilder;
import com.cmcm.cmgame.account.GameSdkConstants;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AssetJsonLoader;
import com.cmcm.cmgame.gamedata.CubeViewConfig;
import com.cmcm.cmgame.gamedata.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.gamedata.response.GetGameInfoRes;
import com.cmcm.cmgame.gamedata.response.GetLayoutRes;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.CacheFiles;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeDataLoader {

    /**
     * These are the full layout, game detail and single-section endpoints; each is posted to with
     * a JSON body built below and headers derived from that same body string.
     */
    private static final String layoutConfigUrl = GameSdkConstants.baseUrl + "/operate/layout/config";
    private static final String layoutGamesUrl = GameSdkConstants.baseUrl + "/operate/layout/games";
    private static final String layoutPartUrl = GameSdkConstants.baseUrl + "/operate/layout/config/part";
    private static final String KEY_SP_CUBE_ORDER_VERSION = "sp_sdk_cube_order_version";

    /**
     * Zero means not yet read from preferences; loadOrderVersion treats only a value above zero as
     * already loaded.
     */
    private static int orderVersion = 0; // version used in SP.

    public interface GameInfoCallback {
        void onLoaded(List<GameInfo> list);

        void onFailed();
    }

    public interface LayoutCallback {
        void onLoaded(List<CubeLayoutInfo> list);

        void onFailed(Throwable t);
    }

    /**
     * isCached is true both for replies read from the cache file and for the bundled default
     * layout, and false only for a fresh network reply.
     */
    public interface CachedLayoutCallback {
        void onLoaded(List<CubeLayoutInfo> list, boolean isCached);

        void onFailed(Throwable t);
    }

    /**
     * Gives one file per scene, e.g. sceneId "main" yields layout_main.cache inside the cache
     * directory; an empty string is returned when that directory is unavailable.
     */
    private static String layoutCachePath(String sceneId) {
        File dir = CacheFiles.getDir(ActivityHolder.getCacheRoot());
        if (dir == null) {
            return "";
        }

        String fileName = String.format("layout_%s.cache", sceneId);
        return PathUtils.withSeparator(dir.getPath()) + fileName;
    }

    @Nullable
    private static String readCachedLayout(String sceneId) {
        return CacheFiles.readString(layoutCachePath(sceneId));
    }

    private static void writeLayoutCache(String sceneId, String response) {
        CacheFiles.writeString(layoutCachePath(sceneId), response);
    }

    /**
     * Body shape: {"common": ..., "views": [{"view": v}, ...] for each configured view,
     * "scene_id": sceneId, "order_version": n}. A JSONException is only logged, so whatever fields
     * were put before it are still sent.
     */
    private static String buildLayoutParams(String sceneId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("common", new CommonParamsBuilder().build());

            JSONArray jsonArray = new JSONArray();
            for (String view : CubeViewConfig.views) {
                JSONObject item = new JSONObject();
                item.put("view", view);
                jsonArray.put(item);
            }
            jo.put("views", jsonArray);
            jo.put("scene_id", sceneId);
            jo.put("order_version", loadOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "getRequestLayoutParams ", e);
        }
        return jo.toString();
    }

    /**
     * isAsync only controls the cache-first delivery; the network request is made in both modes.
     * In async mode the caller may be called twice: first with isCached true from the cache file
     * or the "main" default, then with the network result or its failure handling.
     */
    public static void requestLayout(final String sceneId, final CachedLayoutCallback callback, boolean isAsync) {
        if (isAsync) {
            String cache = readCachedLayout(sceneId);
            if (TextUtils.isEmpty(cache)) {
                // Only main scene support default cache
                if ("main".equals(sceneId)) {
                    // return default cube data first under async mode
                    useDefaultLayout(callback);
                }
            } else {
                parseLayoutResponse(sceneId, cache, callback, true);
            }
        }

        final String jsonParams = buildLayoutParams(sceneId);
        RequestBody requestBody = RequestBody.create(HttpUtils.mediaType, jsonParams);
        Headers header = HttpUtils.buildHeaders(jsonParams);

        HttpUtils.post(layoutConfigUrl, header, requestBody, new HttpUtils.NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                onLayoutResponse(sceneId, response, callback, false);
            }

            @Override
            public void onFailure(Throwable e) {
                onLayoutError(sceneId, callback, e);

                GameLog.e("gamesdk_GameData", "onRequestLayoutDataFailed", e);
            }
        });
    }

    /**
     * With the "force_local" preference set, only the cache file is used and no request is sent;
     * an absent or empty file goes through handleLayoutFailure, which for "main" yields the
     * bundled default. Otherwise a network-only request is made with no cache-first step.
     */
    public static void loadLayout(String sceneId, CachedLayoutCallback callback) {
        boolean forceLocal = PreferencesUtils.getBoolean("force_local", false);
        if (forceLocal) {
            String cache = readCachedLayout(sceneId);
            parseLayoutResponse(sceneId, cache, callback, true);
            return;
        }

        requestLayout(sceneId, callback, false);
    }

    /**
     * Shared by the cache, force-local and network paths; isCache tells them apart, and only a
     * network reply is written back to the cache file, and only after it parsed to a non-empty
     * layout.
     */
    private static void parseLayoutResponse(String sceneId, String response, CachedLayoutCallback callback, boolean isCache) {
        if (TextUtils.isEmpty(response)) {
            handleLayoutFailure(sceneId, callback, new RuntimeException("Response was empty."));
            return;
        }

        try {
            Gson gson = new Gson();
            GetLayoutRes getLayoutRes = gson.fromJson(response, GetLayoutRes.class);
            if (getLayoutRes == null) {
                handleLayoutFailure(sceneId, callback, new RuntimeException("The request was failed."));
                return;
            }

            List<CubeLayoutInfo> layoutInfoList = getLayoutRes.getLayout();
            if (ListUtils.isEmpty(layoutInfoList)) {
                handleLayoutFailure(sceneId, callback, new RuntimeException("The data was invalid."));
                return;
            }

            // Payload and order version are updated only when the reply carries a common section;
            // otherwise the earlier values stay.
            if (getLayoutRes.getRespCommon() != null) {
                String payload = getLayoutRes.getRespCommon().getPayload();
                PreferencesUtils.putString("sp_layout_payload", payload);
                LayoutPayloadStore.save(payload);

                saveOrderVersion(getLayoutRes.getOrderVersion());
            }
            // Game data is cached before the callback runs, so lookups made from inside onLoaded
            // already see it.
            GameDataCache.cache(getLayoutRes.getData());
            notifyLayoutSuccess(callback, layoutInfoList, isCache);
            // Because the write follows the notification, an exception thrown from the callback
            // lands in the catch below, which then runs failure handling and skips the file write.
            if (!isCache) {
                writeLayoutCache(sceneId, response);
            }
        } catch (Exception e) {
            GameLog.e("CubeModel", "onRequestLayoutDataSuccess", e);
            handleLayoutFailure(sceneId, callback, e);
        }
    }

    /**
     * For "main" the original error is not passed on: the default asset is tried, and if that
     * fails too the callback receives the asset path's own exception.
     */
    private static void handleLayoutFailure(String sceneId, CachedLayoutCallback callback, Throwable t) {
        // Only main scene support default cache.
        if ("main".equals(sceneId)) {
            useDefaultLayout(callback);
        } else {
            notifyLayoutFailed(callback, t);
        }
    }

    /**
     * cardDescInfo is dereferenced, so it must not be null; a missing action sends an empty rule.
     * Replies go to parseLayoutPartResponse, network failures straight to the callback.
     */
    public static void requestLayoutPart(String sceneId, String view, String id, GameCardDescInfo cardDescInfo, final LayoutCallback callback) {
        final String jsonParams = buildLayoutPartParams(sceneId, view, id, cardDescInfo.getCursor(), cardDescInfo.getAction() != null ? cardDescInfo.getAction().getRule() : "");
        RequestBody requestBody = RequestBody.create(HttpUtils.mediaType, jsonParams);
        Headers header = HttpUtils.buildHeaders(jsonParams);

        HttpUtils.post(layoutPartUrl, header, requestBody, new HttpUtils.NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                onLayoutPartResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailed(t);
                }

                GameLog.e("gamesdk_GameData", "requestLayoutPartData", t);
            }
        });
    }

    /**
     * Public entry points that hand an already obtained reply or error to the same parsing and
     * fallback used by the network callbacks.
     */
    public static void onLayoutResponse(String sceneId, String response, CachedLayoutCallback callback, boolean isCache) {
        parseLayoutResponse(sceneId, response, callback, isCache);
    }

    public static void onLayoutError(String sceneId, CachedLayoutCallback callback, Throwable t) {
        handleLayoutFailure(sceneId, callback, t);
    }

    public static void onLayoutPartResponse(String response, LayoutCallback callback) {
        parseLayoutPartResponse(response, callback);
    }

    /**
     * A null callback returns before parsing, so in that case the order version is not updated
     * either. Unlike the full layout path, this one checks isNotSuccessful, and it caches neither
     * game data nor the reply file.
     */
    private static void parseLayoutPartResponse(String response, LayoutCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(response)) {
            callback.onFailed(new RuntimeException("Response was empty."));
            return;
        }

        try {
            Gson gson = new Gson();
            GetLayoutRes getDataRes = gson.fromJson(response, GetLayoutRes.class);
            if (getDataRes == null || getDataRes.isNotSuccessful()) {
                callback.onFailed(new RuntimeException("The request was failed."));
                return;
            }

            List<CubeLayoutInfo> list = getDataRes.getLayout();
            if (ListUtils.isEmpty(list)) {
                callback.onFailed(new RuntimeException("The data was invalid."));
                return;
            }

            // The order version is saved only after onLoaded returns; if the callback throws, the
            // catch also reports onFailed and the version is not saved.
            callback.onLoaded(list);
            saveOrderVersion(getDataRes.getOrderVersion());
        } catch (Exception e) {
            callback.onFailed(e);

            GameLog.e("CubeModel", "onRequestLayoutDataSuccess", e);
        }
    }

    /**
     * The ids are sent as a "game_ids" array beside common params and the order version; gameIds
     * must not be null because it is iterated.
     */
    public static void requestGameInfo(List<String> gameIds, final GameInfoCallback callback) {
        final String jsonParams = buildGameInfoParams(gameIds);
        RequestBody requestBody = RequestBody.create(HttpUtils.mediaType, jsonParams);
        Headers header = HttpUtils.buildHeaders(jsonParams);

        HttpUtils.post(layoutGamesUrl, header, requestBody, new HttpUtils.NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                onGameInfoResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable t) {
                onGameInfoError(t, callback);
            }
        });
    }

    public static void onGameInfoResponse(String response, GameInfoCallback callback) {
        parseGameInfoResponse(response, callback);
    }

    public static void onGameInfoError(Throwable t, GameInfoCallback callback) {
        handleGameInfoFailure(t, callback);
    }

    private static String buildGameInfoParams(List<String> gameIds) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("common", new CommonParamsBuilder().build());

            JSONArray jsonArray = new JSONArray();
            for (String gameId : gameIds) {
                jsonArray.put(gameId);
            }
            jo.put("game_ids", jsonArray);
            jo.put("order_version", loadOrderVersion());

        } catch (JSONException e) {
            Log.e("TAG", "getRequestGameInfoParams ", e);
        }
        return jo.toString();
    }

    /**
     * A null reply, unsuccessful flag, empty data list or parse exception all end in a plain
     * onFailed with no cause. An empty response string parses to null with Gson and so takes the
     * first failure branch.
     */
    private static void parseGameInfoResponse(String response, GameInfoCallback callback) {
        try {
            Gson gson = new Gson();
            GetGameInfoRes getGameInfoRes = gson.fromJson(response, GetGameInfoRes.class);
            if (getGameInfoRes == null || getGameInfoRes.isNotSuccessful()) {
                notifyGameInfoFailed(callback);
                return;
            }

            List<GameInfoWrapper> gamesList = getGameInfoRes.getData();
            if (ListUtils.isEmpty(gamesList)) {
                notifyGameInfoFailed(callback);
                return;
            }

            notifyGameInfoSuccess(callback, extractGameInfos(gamesList));
            saveOrderVersion(getGameInfoRes.getOrderVersion());

            // The callback has received clones, while the cache receives the wrapper objects
            // themselves.
            GameDataCache.cache(gamesList);
        } catch (Exception e) {
            notifyGameInfoFailed(callback);

            GameLog.e("CubeModel", "onRequestGameInfoSuccess", e);
        }
    }

    private static void handleGameInfoFailure(Throwable t, GameInfoCallback callback) {
        notifyGameInfoFailed(callback);

        GameLog.e("gamesdk_GameData", "onRequestGameInfoFailed", t);
    }

    /**
     * Wrappers without info are skipped, so the result can be shorter than the input: three
     * wrappers with one null info give two entries. Each entry is info.clone(), not the instance
     * held by the wrapper.
     */
    private static List<GameInfo> extractGameInfos(List<GameInfoWrapper> infoWrapperList) {
        List<GameInfo> infoList = new ArrayList<>(infoWrapperList.size());
        for (GameInfoWrapper infoWrapper : infoWrapperList) {
            GameInfo info = infoWrapper.getInfo();
            if (info != null) {
                infoList.add(info.clone());
            }
        }

        return infoList;
    }

    /**
     * Sends a single view entry {"view", "id", "extend": {"rule": action, "cursor": cursor}} with
     * the scene id and order version; a JSONException is only logged and the partial body is still
     * sent.
     */
    private static String buildLayoutPartParams(String sceneId, String view, String id, String cursor, String action) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("common", new CommonParamsBuilder().build());

            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("view", view);
            object.put("id", id);
            JSONObject extend = new JSONObject();
            extend.put("rule", action);
            extend.put("cursor", cursor);
            object.put("extend", extend);
            jsonArray.put(object);
            jo.put("views", jsonArray);
            jo.put("scene_id", sceneId);
            jo.put("order_version", loadOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "requestPartLayout ", e);
        }
        return jo.toString();
    }

    private static void notifyGameInfoSuccess(GameInfoCallback callback, List<GameInfo> gameInfoList) {
        if (callback != null) {
            callback.onLoaded(gameInfoList);
        }
    }

    private static void notifyGameInfoFailed(GameInfoCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    private static void notifyLayoutSuccess(CachedLayoutCallback callback, List<CubeLayoutInfo> infoList, boolean isCache) {
        if (callback != null) {
            callback.onLoaded(infoList, isCache);
        }
    }

    private static void notifyLayoutFailed(CachedLayoutCallback callback, Throwable t) {
        if (callback != null) {
            callback.onFailed(t);
        }
    }

    /**
     * Reads cmgamesdk_layout_main.json through AssetJsonLoader; success needs both a non-empty
     * layout and non-empty game data and is reported with isCached true. This path leaves the
     * payload store, order version and cache file untouched.
     */
    private static void useDefaultLayout(CachedLayoutCallback callback) {
        Log.d("CubeModel", "useDefaultLayoutData: ");
        GetLayoutRes getLayoutRes = AssetJsonLoader.loadFromAssets("cmgamesdk_layout_main.json", GetLayoutRes.class);
        if (getLayoutRes == null) {
            Log.d("CubeModel", "useDefaultLayoutData: fail");
            notifyLayoutFailed(callback, new RuntimeException("Get default data failed."));
            return;
        }

        List<CubeLayoutInfo> layoutInfoList = getLayoutRes.getLayout();
        List<GameInfoWrapper> gameInfoList = getLayoutRes.getData();
        if (ListUtils.isNotEmpty(layoutInfoList) && ListUtils.isNotEmpty(gameInfoList)) {
            Log.d("CubeModel", "useDefaultLayoutData: " + layoutInfoList.size());
            GameDataCache.cache(gameInfoList);
            notifyLayoutSuccess(callback, layoutInfoList, true);
        } else {
            Log.d("CubeModel", "useDefaultLayoutData layoutInfoList=" + (ListUtils.isNotEmpty(layoutInfoList)) + " " + (ListUtils.isNotEmpty(gameInfoList)));
            notifyLayoutFailed(callback, new RuntimeException("Default data is invalid."));
        }
    }

    /**
     * Preferences are written only on change: with the field at 3, a reply carrying 3 writes
     * nothing, while one carrying 4 sets both field and preference to 4. A reply of 0 resets the
     * field, so the next load reads preferences again, which then also hold 0.
     */
    private static void saveOrderVersion(int version) {
        if (orderVersion != version) {
            orderVersion = version;
            PreferencesUtils.putInt(KEY_SP_CUBE_ORDER_VERSION, version);
        }
    }

    /**
     * Only a value above zero is taken from memory; e.g. in a new process the field is 0 and
     * preferences hold 5, so 5 is returned and kept. A stored zero or negative value causes a
     * preferences read on every call.
     */
    private static int loadOrderVersion() {
        if (orderVersion > 0) {
            return orderVersion;
        }

        int version = PreferencesUtils.getInt(KEY_SP_CUBE_ORDER_VERSION, 0);
        orderVersion = version;
        return version;
    }
}
