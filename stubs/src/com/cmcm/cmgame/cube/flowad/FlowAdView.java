// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the view of a flow-ad row.
package com.cmcm.cmgame.cube.flowad;

public interface FlowAdView {
    void loadAd(String cid);
}
