/*
 * Fetches a remote configuration on a background thread, caches it in a private file and reports
 * it to registered listeners. `init` must run first; `startPull` then starts a thread that runs
 * `run`, which calls `pullVersion`. `pullVersion` may fetch a version document, and `pullConfig`
 * then decides whether to request the full configuration. That decision compares the fetched
 * business version with the stored `local_version`, and a signature of the request parameters with
 * the stored `local_params`. Whenever there is no network, the request is skipped or the download
 * fails, the cached file is parsed and delivered instead.
 */
package com.cmcm.cmgame.cloud.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.cloud.base.ConfigListener;
import com.cmcm.cmgame.cloud.base.ConfigPrefs;
import com.cmcm.cmgame.cloud.env.AppContext;
import com.cmcm.cmgame.cloud.net.ConfigFileStore;
import com.cmcm.cmgame.cloud.net.HttpClient;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.NativeCrypto;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class PullCloudConfig implements Runnable {
    private static final java.lang.String TAG = "PullCloudConfig";
    /**
     * Name of the cache file, kept in the `deep_cloud_config` app directory resolved by
     * `getConfigPath`; it varies with the value of `ConfigPrefs.getCacheKey()`.
     */
    public static final String cacheFileName = "cloudmsgadv_" + ConfigPrefs.getCacheKey() + ".json";
    private String versionUrl = "/getversions.php";
    private StringBuilder requestUrl;
    private String newVersion;
    private String newSignature;

    /**
     * Volatile because the worker thread writes it; it persists between pulls, so a failed version
     * fetch reuses the previous value.
     */
    private volatile String businessVersion;
    private boolean needVersion;
    private boolean initialized = false;

    private static volatile PullCloudConfig instance;
    private final List<ConfigListener> listeners = new LinkedList<>();
    /**
     * Set under the `startPull` lock and cleared in `run`'s finally block, so only one pull thread
     * runs at a time.
     */
    private volatile boolean running = false;


    private PullCloudConfig() {
    }

    /**
     * Double-checked locking on the class; `instance` must stay volatile for this to publish a
     * fully built object.
     */
    public static PullCloudConfig getInstance() {
        if (instance == null) {
            synchronized (PullCloudConfig.class) {
                if (instance == null) {
                    instance = new PullCloudConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the `?key=value&...` query sent with the config request; the same string is signed to
     * detect parameter changes.
     */
    private String buildQueryParams() {
        StringBuilder params = new StringBuilder();
        String lan = ConfigPrefs.getLanguage();
        // A stored language wins; otherwise one is built from the device, e.g. language `en` and
        // country `US` give `en_US`.
        if (TextUtils.isEmpty(lan)) {
            lan = DeviceUtils.getLanguage(AppContext.getContext()) + "_"
                    + DeviceUtils.getCountry(AppContext.getContext());
        }

        // `formatParam` returns null for empty values, and `StringBuilder.append` writes null as
        // the text `null`.
        params.append("?lan=").append(formatParam(lan));
        params.append("&apkversion=").append(formatParam(ConfigPrefs.getApkVersion()));
        params.append("&channelid=").append(formatParam(AppContext.getChannelId()));
        params.append("&osversion=").append(formatParam(Build.VERSION.RELEASE));
        params.append("&mcc=").append(formatParam(String.valueOf(DeviceUtils.getMCC(AppContext.getContext()))));
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            params.append("&device=").append(model.replaceAll(" ", "_"));
        } else {
            params.append("&device=null");
        }
        params.append("&resolution=").append(formatParam(DeviceUtils.getDisplayStr(AppContext.getContext())));
        params.append("&mem_size=").append(DeviceUtils.M(DeviceUtils.getTotalMemory(AppContext.getContext())));
        String pkgName = ConfigPrefs.getPackageName();
        params.append("&pkg=").append(formatParam(pkgName));
        params.append("&version=").append(1);
        params.append("&aid=").append(formatParam(DeviceUtils.getAndroidId(AppContext.getContext())));
        params.append("&branch=").append(formatParam(DeviceUtils.getPhoneBrand()));
        params.append("&mnc=").append(formatParam(String.valueOf(DeviceUtils.getMNC(AppContext.getContext()))));
        params.append("&gaid=").append(formatParam(ConfigPrefs.getGaid()));
        params.append("&net=").append(AppContext.isWifi(AppContext.getContext()) ? 1 : 2);
        params.append("&dpi=").append(formatParam(DeviceUtils.getScreenDensity(AppContext.getContext())));
        params.append("&hunter_v=").append(formatParam(ConfigPrefs.getHunterVersion()));
        params.append("&append=").append(formatParam(ConfigPrefs.getAppend()));

        String paramString = params.toString();
        // Strips any spaces left in values that bypassed `formatParam`, such as `mem_size`.
        return paramString.replaceAll(" ", "");
    }

    private String formatParam(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return s.replaceAll(" ", "_");
    }

    /**
     * Returns true and records the candidate in `this.newVersion` when nothing is stored yet or
     * the candidate compares higher. An empty candidate returns true without recording it.
     */
    private boolean isNewerVersion(String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return true;
        }
        String current = ConfigPrefs.getString("local_version", "");
        if (TextUtils.isEmpty(current)) {
            this.newVersion = newVersion;
            return true;
        }
        GameLog.i(TAG, "version " + newVersion + " vs " + current);
        boolean bigger = compareVersion(newVersion, current) > 0;
        if (bigger) {
            this.newVersion = newVersion;
        }
        return bigger;
    }

    /**
     * Rebuilds `requestUrl` on every call, even when it returns false, and stages `newSignature`
     * for saving after a successful download.
     */
    private boolean updateLocalParams(String version) {
        String newParams = buildQueryParams();
        requestUrl = new StringBuilder();
        String host = "https://ws.config.example/api/GetCloudMsgAdv";
        requestUrl.append(host).append(newParams);
        String signature = NativeCrypto.sign(newParams);
        String localParams = ConfigPrefs.getString("local_params", "");
        GameLog.i(TAG, "local params " + localParams + " vs " + signature);

        // An empty or newer version forces a download. For an unchanged version, the download
        // happens only if the parameter signature differs, ignoring case, from the one saved last
        // time.
        if (TextUtils.isEmpty(version) || isNewerVersion(version)) {
            // 第一次启动，或者版本号发生了变化
            // 直接更新新参数
            newSignature = signature;
            return true;
        } else {
            // 新参数与本地参数不同，则更新，反之相反
            if (signature != null && !signature.equalsIgnoreCase(localParams)) {
                newSignature = signature;
                return true;
            }
        }

        return false;
    }

    private void saveLocalVersion(String localVersion) {
        if (TextUtils.isEmpty(localVersion)) {
            return;
        }
        ConfigPrefs.putString("local_version", localVersion);
    }

    /**
     * Returns true only when `pullConfig` hits a file-save or server error, which tells `run` to
     * load the cache.
     */
    private boolean pullVersion() {
        // With no network the cache is parsed and delivered right away, and false is returned so
        // `run` does not load it a second time.
        if (!AppContext.isNetworkAvailable(AppContext.getContext())) {
            GameLog.i(TAG, "attempt to use local cache due to network available");
            loadLocalConfig();
            return false;
        }

        if (needVersion) {
            String versionJson = HttpClient.get(versionUrl, 2000, 3);
            // The attempt time is stored even when the response is empty.
            ConfigPrefs.putLong("last_request_version_time", System.currentTimeMillis());

            if (TextUtils.isEmpty(versionJson)) {
                // 获取失败，或者没获取到
                GameLog.i(TAG, "versionJson null");
            } else {
                // 成功获取配置文件版本号
                try {
                    JSONObject jsonRoot = new JSONObject(versionJson);
                    JSONObject data = jsonRoot.optJSONObject("data");
                    if (data != null) {
                        // Missing `business_config` yields an empty string, which later forces a
                        // full download in `updateLocalParams`.
                        businessVersion = data.optString("business_config", "");
                        GameLog.i(TAG, "bus version " + businessVersion);
                    }
                } catch (Exception e) {
                    GameLog.e(TAG, "parse version error", e);
                }
            }
        } else {
            GameLog.i(TAG, "not need version");
        }

        return pullConfig(businessVersion);
    }

    private void loadLocalConfig() {
        JSONObject jsonObject = ConfigFileStore.read(getConfigPath());
        notifyListeners(ConfigParser.getInstance().parse(jsonObject), false);
    }

    /**
     * `fetchLocal` starts true, so an exception from `pullVersion` also falls back to the cached
     * file.
     */
    @Override
    public void run() {
        boolean fetchLocal = true;
        try {
            fetchLocal = pullVersion();
        } catch (Exception e) {
            GameLog.e(TAG, "pull error", e);
        } finally {
            // Cleared before the cache fallback, so a new `startPull` may begin while the cache is
            // still being parsed.
            running = false;
        }
        if (fetchLocal) {
            try {
                loadLocalConfig();
            } catch (Exception e) {
                GameLog.e(TAG, "from local error", e);
            }
        }
    }

    /**
     * Resolves the cache file through `Context.getDir`. If that throws, it builds the conventional
     * path by hand, `/data/user/0/<pkg>/...` on API 23 and above, `/data/data/<pkg>/...` below.
     */
    public static String getConfigPath() {
        try {
            File file = AppContext.getContext().getDir("deep_cloud_config",
                    Context.MODE_PRIVATE);
            return file.getAbsolutePath() + File.separator + PullCloudConfig.cacheFileName;
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return "/data/user/0/" + ConfigPrefs.getPackageName() + "/app_deep_cloud_config/"
                        + PullCloudConfig.cacheFileName;
            } else {
                return "/data/data/" + ConfigPrefs.getPackageName() + "/app_deep_cloud_config/"
                        + PullCloudConfig.cacheFileName;
            }
        }
    }

    /**
     * Returns true to make the caller load the cache, or false when listeners were already
     * notified from the network or from the cache loaded here.
     */
    private boolean pullConfig(String businessVersion) {
        boolean shouldPull = updateLocalParams(businessVersion);
        if (shouldPull) {
            String content = HttpClient.get(requestUrl.toString(), 2000, 3);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonRoot = new JSONObject(content);
                    // Only `error == 0` counts as success; a missing `error` key reads as -1 and
                    // is treated as a server error.
                    if (jsonRoot.optInt("error", -1) == 0) {
                        // 云控服务器返回配置项
                        boolean writeFile = ConfigFileStore.write(jsonRoot, getConfigPath());
                        if (!writeFile) {
                            GameLog.i(TAG, "break for file save error");
                            return true;
                        } else {
                            // Listeners are notified before the version and signature are saved.
                            // If saving the file failed, neither is stored, so the next pull
                            // downloads again.
                            notifyListeners(ConfigParser.getInstance().parse(jsonRoot), true);
                            saveLocalVersion(newVersion);
                            ConfigPrefs.putString("local_params", newSignature);
                            ConfigPrefs.putLong("last_update_time", System.currentTimeMillis());
                            return false;
                        }

                    } else {
                        GameLog.i(TAG, "break for content error");
                        return true;
                    }
                } catch (Exception e) {
                    GameLog.e(TAG, "", e);
                }
            }
        }
        // Reached when no download was needed, the response was empty or parsing threw; the cached
        // file is delivered with `updated` false.
        loadLocalConfig();
        return false;
    }

    /**
     * `needVersion` is set even when the call is refused, so the next accepted pull still fetches
     * the version document. Returns false before `init` or while a pull is running.
     */
    public synchronized boolean startPull() {
        needVersion = true;
        if (!initialized) {
            return false;
        }
        if (running) {
            return false;
        }
        running = true;
        new Thread(this).start();
        return true;
    }

    /**
     * Throws `IllegalAccessError` when the product is empty. Otherwise it replaces the relative
     * `versionUrl` with a full URL carrying the apk version, and marks the instance ready for
     * `startPull`.
     */
    public void init() {
        if (TextUtils.isEmpty(AppContext.getProduct())) {
            throw new IllegalAccessError("PullCloudConfig init error, the prodect is empty, please check...");
        } else {
            versionUrl = "https://ups.config.example/" + AppContext.getProduct() + "/getversions.php?v="
                    + formatParam(ConfigPrefs.getApkVersion());
        }
        initialized = true;
    }

    public void addListener(ConfigListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ConfigListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Each listener's return value decides whether it stays registered: true removes it. A
     * listener that throws is removed too, because `remove` defaults to true.
     */
    private void notifyListeners(int count, boolean updated) {
        synchronized (listeners) {
            Iterator<ConfigListener> it = listeners.iterator();
            while (it.hasNext()) {
                ConfigListener listener = it.next();
                boolean remove = true;
                try {
                    remove = listener.onConfigChanged(count, updated);
                } catch (Exception e) {
                    GameLog.e(TAG, "notify over error", e);
                }
                if (remove) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Compares dot-separated numeric parts left to right. For example, `1.10` vs `1.9` compares 10
     * with 9 and returns 1.
     */
    private int compareVersion(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        } else if (version1 == null) {
            return -1;
        } else if (version2 == null) {
            return 1;
        }

        final String VERSION_SEPARATOR = "\\.";

        String[] v1 = version1.split(VERSION_SEPARATOR);
        String[] v2 = version2.split(VERSION_SEPARATOR);

        if (v1 == null && v2 == null) {
            return 0;
        } else if (v1 == null) {
            return -1;
        } else if (v2 == null) {
            return 1;
        }

        for (int i = 0; i < v1.length && i < v2.length; i++) {
            long new1 = 0;
            try {
                // A non-numeric part in the first version makes it count as lower, whatever the
                // second holds at that position.
                new1 = Long.parseLong(v1[i]);
            } catch (NumberFormatException e) {
                return -1;
            }

            long new2 = 0;
            try {
                new2 = Long.parseLong(v2[i]);
            } catch (NumberFormatException e) {
                return 1;
            }

            if (new1 > new2) {
                return 1;
            }
            if (new1 < new2) {
                return -1;
            }
        }

        // When all shared parts are equal, the longer version is larger; `1.2` vs `1.2.0` returns
        // 2 - 3 = -1.
        return v1.length - v2.length;
    }
}
