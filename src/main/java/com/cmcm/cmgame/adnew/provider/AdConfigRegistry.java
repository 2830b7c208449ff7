/*
 * Maps a scene name to the provider that builds that scene's ad configs. Two scenes are registered
 * in the private constructor, and getInstance() returns whatever FACTORY.get() yields.
 */
package com.cmcm.cmgame.adnew.provider;

import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.utils.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigRegistry {

    private Map<String, AdConfigProvider> providers = new HashMap<>();
    private static final Factory<AdConfigRegistry> FACTORY = new Factory<AdConfigRegistry>() {
        @Override
        public AdConfigRegistry create() {
            return new AdConfigRegistry();
        }
    };

    public static AdConfigRegistry getInstance() {
        return FACTORY.get();
    }

    @VisibleForTesting
    public AdConfigProvider getProvider(String scene) {
        return providers.get(scene);
    }

    private AdConfigRegistry() {
        providers.put("游戏加载模板插屏", new InterstitialConfigProvider());
        providers.put("游戏列表信息流", new DefaultConfigProvider());
    }

    public List<AdConfig> getConfigs(String scene) {
        AdConfigProvider provider = getProvider(scene);
        // An unknown scene yields null rather than an empty list. AdLoaderChain treats both the
        // same way and builds no chain.
        return provider == null ? null : provider.getConfigs();
    }

}
