/*
 * Builds a one-element config list for the game list feed scene, choosing one ad source per call.
 * The reflection-registered source's template config is chosen when its ad id is set and a cached
 * random value falls below the daily limit. Otherwise the built-in source's feed config is chosen,
 * or its template config when the feed ad id is empty. Ad ids and the limit are read through
 * overridable getters.
 */
package com.cmcm.cmgame.adnew.provider;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 默认的广告获取方式
 */
public class DefaultConfigProvider implements AdConfigProvider {

    /**
     * Static, so the random value is drawn once per process and shared by every instance. The
     * value -1 means it has not been drawn yet.
     */
    private static int cachedRandom = -1;

    private AdConfig createInfoFlowConfig() {
        AdConfig config = new AdConfig()
                .setAdSource("穿山甲")
                .setAdType("信息流")
                .setAdId(getTtInfoFlowAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
        return config;
    }

    private AdConfig createGdtTemplateConfig() {
        AdConfig config = new AdConfig()
                .setAdSource("优量汇")
                .setAdType("模板信息流")
                .setAdId(getGdtAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
        return config;
    }

    private AdConfig createTtTemplateConfig() {
        AdConfig config = new AdConfig()
                .setAdSource("穿山甲")
                .setAdType("模板信息流")
                .setAdId(getTtTemplateAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
        return config;
    }

    @Override
    public List<AdConfig> getConfigs() {
        List<AdConfig> configs = new ArrayList<>(1);

        boolean hasGdtAdId = !TextUtils.isEmpty(getGdtAdId());
        int gdtAdLimit = getDailyLimit();
        int val = getRandomValue();

        // For example, with the ad id set and a limit of 30, a cached value of 12 makes useGdt
        // true. A value of 42 makes it false, and it stays false for the whole process because the
        // cached value never changes.
        boolean useGdt = hasGdtAdId && val < gdtAdLimit;

        if (useGdt) {
            // 使用优量汇广告
            Collections.addAll(configs, createGdtTemplateConfig());
        } else if (!TextUtils.isEmpty(getTtInfoFlowAdId())) {
            Collections.addAll(configs, createInfoFlowConfig());
        } else {
            // This config is chosen even when the template ad id is empty. load() then skips
            // ahead, and because it is the only loader, the chain ends in the "all failed"
            // callback.
            Collections.addAll(configs, createTtTemplateConfig());
        }
        return configs;
    }

    @VisibleForTesting
    public String getGdtAdId() {
        return GameDataConfig.getGdtAdId();
    }

    @VisibleForTesting
    public int getDailyLimit() {
        return GameDataConfig.getDailyLimit();
    }

    @VisibleForTesting
    public String getTtInfoFlowAdId() {
        return GameDataConfig.getTtInfoFlowAdId();
    }

    @VisibleForTesting
    public String getTtTemplateAdId() {
        return GameDataConfig.getTtTemplateAdId();
    }

    public int getRandomValue() {
        if (cachedRandom == -1) {
            cachedRandom = RandomUtils.nextInt(100);
        }
        return cachedRandom;
    }
}
