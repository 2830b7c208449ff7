// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the source of configs with no network.
package com.cmcm.cmgame.adnew.source;

public class EmptyAdSource extends AdSource {
    @Override
    public String getSourceType() { return "empty"; }
}
