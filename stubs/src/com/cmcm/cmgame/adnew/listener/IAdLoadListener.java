// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: told whether an ad load gave ads.
package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

public interface IAdLoadListener {
    void onAdFailed(String errCode, int errType, String errMsg);
    void onAdLoaded(List<AbstractAdResult<?>> results);
}
