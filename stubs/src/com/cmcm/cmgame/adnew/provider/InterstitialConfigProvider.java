// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the interstitial shown while a game loads: one template ad whose id is the cloud config's ad_config/tt_interaction_ad_id.
package com.cmcm.cmgame.adnew.provider;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.cloud.CloudValues;

import java.util.Collections;
import java.util.List;

public class InterstitialConfigProvider implements AdConfigProvider {
    @Override
    public List<AdConfig> getConfigs() {
        return Collections.singletonList(new AdConfig().setAdSource("穿山甲").setAdType("模板插屏")
                .setAdId(CloudValues.getString(0, "ad_config", "tt_interaction_ad_id", "")).setPageType("游戏加载模板插屏").setExposedActon(8));
    }
}
