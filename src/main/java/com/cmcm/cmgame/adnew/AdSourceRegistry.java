/*
 * Lazily created singleton that maps ad source names to AdSource objects. The constructor fills
 * the map once, with two built-in sources plus a third loaded by reflection when that is possible.
 * After construction, lookups only read the map.
 */
package com.cmcm.cmgame.adnew;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.source.EmptyAdSource;
import com.cmcm.cmgame.adnew.tt.source.TTAdSource;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.utils.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad Source 注册机
 */
public class AdSourceRegistry {

    private Map<String, AdSource> sources = new HashMap<>();
    /**
     * Declared volatile so that the double-checked locking in getInstance() publishes a fully
     * constructed instance to other threads.
     */
    private volatile static AdSourceRegistry instance;

    private AdSourceRegistry() {
        registerBuiltinSources();
    }

    public static AdSourceRegistry getInstance() {
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                if (instance == null) {
                    instance = new AdSourceRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 注册优量汇广告源, 通过反射实现, 有则加载, 无则直接无视
     */
    private void registerGdtSource() {
        // 优量汇的 AppId 没有配置, 则无优量汇广告
        if (TextUtils.isEmpty(GameDataConfig.getGdtAppId())) {
            return;
        }

        try {
            // The class is looked up by name at runtime. If it is absent, cannot be instantiated,
            // or its initConfig throws, the empty catch leaves this source unregistered.
            Class<?> clazz = Class.forName("com.cmgame.gdtfit.source.GdtSource");
            AdSource gdtSource = (AdSource) clazz.newInstance();
            gdtSource.initConfig(ActivityHolder.getActivity(), CmGameSdk.getCmGameAppInfo());
            sources.put("优量汇", gdtSource);
        } catch (Exception e) {
        }

    }

    private void registerBuiltinSources() {
        sources.put("穿山甲", new TTAdSource());
        sources.put("empty", new EmptyAdSource());
        registerGdtSource();
    }

    /**
     * 获取广告源
     * @param adSource case-sensitive
     */
    @Nullable
    public AdSource getSource(String adSource) {
        // Exact, case-sensitive key lookup. It returns null for an unregistered name, and
        // AdLoaderChain drops any config that gets null here.
        return sources.get(adSource);
    }
}
