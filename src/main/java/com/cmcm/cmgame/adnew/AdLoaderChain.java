/*
 * Turns the ad configs of one scene into a singly linked chain of loaders and starts loading at
 * its head. start() first fetches the configs from AdConfigRegistry. It keeps only those whose
 * source name AdSourceRegistry knows and builds one loader per kept config, in list order. It then
 * calls load() on the first loader, and each loader hands control to its successor when it fails.
 * Every loader the chain creates shares the activity, params and listener given to the
 * constructor.
 */
package com.cmcm.cmgame.adnew;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.AdLoaderFactory;
import com.cmcm.cmgame.adnew.provider.AdConfigRegistry;
import com.cmcm.cmgame.adnew.source.AdSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责创建并维护 AdLoader 链
 */
public class AdLoaderChain {

    /**
     * First loader of the chain. It stays null when no config has a registered source; start()
     * then loads nothing and the listener gets no callback from the chain.
     */
    private BaseAdLoader loaderHead;
    private Activity activity;
    private AdParams adParams;
    private IAdLoadListener listener;
    private String scene;

    public AdLoaderChain(@NonNull String scene, @NonNull Activity activity,
            @Nullable AdParams adParams, @Nullable IAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
        this.scene = scene;
    }

    private void loadHead() {
        if (loaderHead != null) {
            loaderHead.load();
        }
    }

    /**
     * 开始广告加载
     */
    public void start() {
        // The chain must be built before loadHead() runs, otherwise loaderHead is still null and
        // nothing is loaded.
        List<AdConfig> adConfigs = fetchConfigs();
        buildLoaderChain(adConfigs);
        loadHead();
    }

    /**
     * 获取当前场景下对的广告配置。
     */
    @VisibleForTesting
    public List<AdConfig> fetchConfigs() {
        return AdConfigRegistry.getInstance().getConfigs(scene);
    }

    /**
     * 创建一个 Loader 链
     */
    private void buildLoaderChain(List<AdConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }

        // 首先获取 AdSource
        List<AdConfig> validConfigs = new ArrayList<>();
        List<AdSource> sources = new ArrayList<>();

        // Configs and their sources go into two parallel lists at matching indexes. For example,
        // with configs [A, B, C] where B's source name is unregistered, the chain becomes A -> C.
        for (AdConfig config : configs) {
            AdSource adSource = findAdSource(config.getAdSource());
            if (adSource != null) {
                validConfigs.add(config);
                sources.add(adSource);
            }
        }
        int size = validConfigs.size();
        if (size == 0) {
            return;
        }

        // 创建第一个 Loader
        BaseAdLoader curLoader = createLoader(validConfigs.get(0), sources.get(0));
        this.loaderHead = curLoader;
        for (int i = 1; i < size; i++) {
            BaseAdLoader nextLoader = createLoader(validConfigs.get(i), sources.get(i));
            curLoader.setNextLoader(nextLoader);
            curLoader = nextLoader;
        }
    }

    @VisibleForTesting
    public AdSource findAdSource(String adSource) {
        return AdSourceRegistry.getInstance().getSource(adSource);
    }

    @VisibleForTesting
    public BaseAdLoader createLoader(AdConfig config, AdSource adSource) {
        return AdLoaderFactory.createLoader(activity, config, adSource, listener, adParams);
    }
}
