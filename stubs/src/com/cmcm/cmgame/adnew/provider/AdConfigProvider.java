// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: gives the ad configs of a scene.
package com.cmcm.cmgame.adnew.provider;

import com.cmcm.cmgame.adnew.data.AdConfig;

import java.util.List;

public interface AdConfigProvider {
    List<AdConfig> getConfigs();
}
