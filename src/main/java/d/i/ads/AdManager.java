/*
 * Loads reward-video ads from a list of platforms in turn until one succeeds or all fail. init2
 * must run first: it stores the application context, which the singleton's constructor requires,
 * and defers both SDK setups to a Handler. showAd parses an optional scene from JSON, shows a
 * loading dialog on the current activity and hands a randomly ordered source list to
 * loadFromSources, which consumes one entry per attempt. Each attempt wraps the caller's listener
 * so failures start the next source, while the shared loadingDialog is dismissed on show, on
 * missing ids or after the last failure.
 */
package d.i.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.R;
import com.netease.goldenegg.common.CommonLoadingDialog;
import com.qq.e.comm.managers.GDTADManager;

import app.di.provider.ToastPresenter;
import app.di.provider.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * Keyed 0 and 1, the same numbers the sources return from getSourceType; sortSources relies on
     * the keys running from 0 to size-1.
     */
    public LinkedHashMap<Integer, AdSource2> adSources = new LinkedHashMap<>();
    /**
     * Set only by init2; the constructor throws while it is still null.
     */
    public static Context appContext;
    /**
     * Supplies the second id for source type 1, keyed by ad position; getAdIds returns it as
     * adInfos[1].
     */
    public HashMap<Integer, String> appIds = new HashMap<>();
    /**
     * Supplies the second id for source type 0, keyed by ad position.
     */
    public HashMap<Integer, String> codeIds = new HashMap<>();
    public Toaster toaster = new ToastPresenter();
    /**
     * Replaced on each showAd call, so callbacks from an earlier request dismiss whichever dialog
     * is current.
     */
    public CommonLoadingDialog loadingDialog;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public volatile static AdManager instance;



    public AdManager() {
        // Order rule: init2 must have run, since both sources are built from appContext.
        if (appContext == null) {
            throw new RuntimeException("please call init(Application) first ");
        }
        adSources.put(0, new TouTiaoAdSource(appContext));
        adSources.put(1, new GDTAdSource(appContext));
        // Positions 1 to 5 are preset for both platforms; any other position yields a null id
        // unless setDefaultIds covers it.
        codeIds.put(1, "YOUR_TTAD_CODE_ID_1");
        codeIds.put(2, "YOUR_TTAD_CODE_ID_2");
        codeIds.put(3, "YOUR_TTAD_CODE_ID_3");
        codeIds.put(4, "YOUR_TTAD_CODE_ID_4");
        codeIds.put(5, "YOUR_TTAD_CODE_ID_5");


        //广点通广告专用
        appIds.put(1, "YOUR_GDT_PLACEMENT_ID_1");
        appIds.put(2, "YOUR_GDT_PLACEMENT_ID_2");
        appIds.put(3, "YOUR_GDT_PLACEMENT_ID_3");
        appIds.put(4, "YOUR_GDT_PLACEMENT_ID_4");
        appIds.put(5, "YOUR_GDT_PLACEMENT_ID_5");

    }


    //初始化穿山甲和广点通SDK
    public static void init2(final Application application) {
        // Stored at once, so getInstance may be called right after init2 returns, before the SDK
        // setup runs.
        appContext = application.getApplicationContext();
        // new Handler() binds to the calling thread's Looper, so init2 must be called on a thread
        // that has one; SDK setup then runs in a later message on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.init(application.getApplicationContext(),
                        new TTAdConfig.Builder()
                                .appId("YOUR_TTAD_APP_ID")
                                .useTextureView(false) //是否使用TextureView控件播放视频
                                .appName("火扑小游戏")
                                .titleBarTheme(1)
                                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                                .debug(true) //可以通过日志排查问题
                                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                                .supportMultiProcess(false) //是否支持多进程
                            .build());
                GDTADManager.getInstance().initWith(application.getApplicationContext(), "YOUR_GDT_APP_ID");
            }
        });
    }

    public static AdManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    //每个广告平台的appId和codeId
    public final String[] getAdIds(AdSource2 adSource, int position) {
        // Both slots stay null for a source type other than 0 or 1, and adInfos[1] is null for a
        // position missing from the map; loadFromSources treats either as missing ids.
        String[] adInfos = new String[2];
        if (adSource.getSourceType() == 0) {
            adInfos[0] = "YOUR_TTAD_APP_ID";
            adInfos[1] = codeIds.get(position);
        } else if (adSource.getSourceType() == 1) {
            adInfos[0] = "YOUR_GDT_APP_ID";
            adInfos[1] = appIds.get(position);
        }
        return adInfos;

    }

    /**
     * Example: with two sources and a clock ending in ...347 ms, 347 % 2 = 1, so the source under
     * key 1 goes first, then key 0; the clock just spreads the first pick between platforms.
     */
    public final List<AdSource2> sortSources() {
        // 随机选择一个平台，需要优先加载的广告平台
        int firstSource = (int) (System.currentTimeMillis() % adSources.size());
        //用来保存广告展示次序的列表
        List<AdSource2> sources = new ArrayList<>();
        //先加入随机选中的平台
        sources.add(adSources.get(firstSource));

        // LinkedHashMap keeps insertion order, so the remaining sources follow in the order the
        // constructor added them.
        for (int pos : adSources.keySet()) {
            if (pos != firstSource) {
                sources.add(adSources.get(pos));
            }
        }
        return sources;
    }

    /**
     * Fills key 0, which the constructor leaves empty, so position 0 only resolves after this
     * call.
     */
    public void setDefaultIds(String codeId, String appId){
        codeIds.put(0, codeId);
        appIds.put(0, appId);
    }

    /**
     * Returns with no listener callback when extra is not valid JSON or there is no current
     * activity; any type other than 0 is reported through onAdLoadError.
     */
    public void showAd(final int requestCode, final int position, int type,
                       @Nullable String extra,@NonNull final AdListener listener) {
        Log.i("AdManager", "show ad, requestCode = [" + requestCode + "], adPosition = [" + position +
                "], adType = [" + type + "] extraParams = [" + extra + "]");
        String scene = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                // optString gives an empty string when the key is absent, while an empty extra
                // leaves scene null; RewardLoadListener treats both alike through
                // TextUtils.isEmpty.
                scene = new JSONObject(extra).optString("scene");
            } catch (JSONException e) {
                Toast.makeText(appContext, "json格式不正确!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The dialog and the later ad display both need an activity.
        Activity currentActivity = GoldenEggApp.Companion.getCurrentActivity();
        if (currentActivity==null){
            return;
        }
        loadingDialog = new CommonLoadingDialog(currentActivity);
        loadingDialog.setLoadingText(currentActivity.getResources().getString(R.string.ad_loading_tips));
        loadingDialog.show();
        // A fresh list per call, because loadFromSources removes entries from it.
        List<AdSource2> sources = sortSources();
        if (type == 0) {
            loadFromSources(sources, requestCode, position, scene, listener);
        } else {
            loadingDialog.dismiss();
            listener.onAdLoadError("unsupported ad type: " + type);
        }

    }

    /**
     * Precondition: sources must be mutable, since each call removes its head; an empty list
     * returns without any callback.
     */
    public final void loadFromSources(@NonNull final List<AdSource2> sources, final int requestCode,
                                 final int position, final String extra,
                                 @NonNull final AdListener listener) {
        if (sources.isEmpty()) {
            return;
        }
        //按顺序遍历广告平台，加载失败时再加载下一个。
        // 使用 remove 相当于自动进行了next操作。
        final AdSource2 adSource = sources.remove(0);
        String[] adIds = getAdIds(adSource, position);
        String appId = adIds[0];
        String codeId = adIds[1];

        // Missing ids end the request with a toast and no listener callback; the remaining sources
        // are not tried.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)){
            toaster.show("找不到广告位，请申请并配置到服务器", Toast.LENGTH_LONG);
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            return;
        }
        // Example: sources [TouTiao, GDT]; TouTiao is removed and fails, leaving [GDT]; GDT is
        // loaded and fails, leaving []; only that second failure reaches the caller. Other events
        // pass straight through ForwardingAdListener.
        adSource.loadAd(requestCode, appId, codeId, extra, new ForwardingAdListener(listener) {
            @Override
            public void onAdLoadError(String errorMessage) {
                Log.e("AdManager", "load ad error from adSource:" + adSource.getSourceType() + " errorMessage:" + errorMessage);
                if (sources.isEmpty()) {
                    //说明所有的广告都加载失败了
                    toaster.show(getAppContext().getString(R.string.ad_load_error), Toast.LENGTH_LONG);
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    listener.onAdLoadError(errorMessage);
                } else {
                    // A LoadTimeout expiry also arrives here as onAdLoadError, so a slow source
                    // falls back just like a failed one.
                    loadFromSources(sources, requestCode, position, extra, listener);
                }
            }

            @Override
            public void onAdError() {
                Log.e("AdManager", "ad error from adSource:" + adSource.getSourceType());
                if (sources.isEmpty()) {
                    //说明所有的广告都加载失败了
                    toaster.show(getAppContext().getString(R.string.ad_load_error), Toast.LENGTH_LONG);
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    // The last failure is forwarded as onAdError rather than onAdLoadError,
                    // keeping the kind the source reported.
                    listener.onAdError();
                } else {
                    loadFromSources(sources, requestCode, position, extra, listener);
                }
            }

            @Override
            public void onAdShow() {
                // super forwards the show to the caller before the dialog is closed.
                super.onAdShow();
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
