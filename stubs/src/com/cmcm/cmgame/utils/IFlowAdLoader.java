// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: loads the ad of a flow-ad row.
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

public interface IFlowAdLoader {
    void loadAd(String cid, Callback callback);

    interface Callback {
        void onAdLoaded(AbstractAdResult<?> result);
    }
}
