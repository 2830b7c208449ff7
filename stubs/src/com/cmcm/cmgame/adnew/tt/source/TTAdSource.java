// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the Pangle source.
package com.cmcm.cmgame.adnew.tt.source;

import com.cmcm.cmgame.adnew.source.AdSource;

public class TTAdSource extends AdSource {
    @Override
    public String getSourceType() { return "穿山甲"; }
}
