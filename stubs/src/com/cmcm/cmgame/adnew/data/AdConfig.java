// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: one ad placement: source, type, id, page and exposure action.
package com.cmcm.cmgame.adnew.data;

public class AdConfig {
    private String adSource, adType, adId, pageType;
    private int exposedActon;

    public AdConfig setAdSource(String adSource) { this.adSource = adSource; return this; }
    public AdConfig setAdType(String adType) { this.adType = adType; return this; }
    public AdConfig setAdId(String adId) { this.adId = adId; return this; }
    public AdConfig setPageType(String pageType) { this.pageType = pageType; return this; }
    public AdConfig setExposedActon(int exposedActon) { this.exposedActon = exposedActon; return this; }
    public String getAdSource() { return adSource; }
    public String getAdType() { return adType; }
    public String getAdId() { return adId; }
    public String getPageType() { return pageType; }
    public int getExposedActon() { return exposedActon; }
}
