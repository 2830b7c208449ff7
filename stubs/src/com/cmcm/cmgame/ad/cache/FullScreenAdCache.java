// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: keeps loaded full-screen video ads until shown.
package com.cmcm.cmgame.ad.cache;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.concurrent.ConcurrentLinkedDeque;

public final class FullScreenAdCache {
    private static final FullScreenAdCache INSTANCE = new FullScreenAdCache();
    private final ConcurrentLinkedDeque<TTFullScreenVideoAd> ads = new ConcurrentLinkedDeque<>();

    public static FullScreenAdCache getInstance() { return INSTANCE; }

    public TTFullScreenVideoAd peekAd() { return ads.peekFirst(); }
    public void putAd(TTFullScreenVideoAd ad) { if (ad != null) ads.addLast(ad); }
    public void removeAd(TTFullScreenVideoAd ad) { ads.remove(ad); }
}
