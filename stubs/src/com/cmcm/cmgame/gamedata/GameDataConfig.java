// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the ad settings: GDT from the app's CmGameAppInfo, the rest from the cloud config's "ad_config" section.
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.cloud.CloudValues;

public final class GameDataConfig {
    private static final String SECTION = "ad_config";

    private GameDataConfig() {}

    public static ExpressSize getExpressAdConfig() { return size("express_feed"); }
    public static ExpressSize getBannerExpressConfig() { return size("express_banner"); }
    public static ExpressSize getInteractionExpressConfig() { return size("express_interaction"); }
    public static String getExpressFeedAdId() { return value("express_feed_ad_id"); }
    public static String getFeedAdId() { return value("feed_ad_id"); }
    public static String getTtInfoFlowAdId() { return value("tt_info_flow_ad_id"); }
    public static String getTtTemplateAdId() { return value("tt_template_ad_id"); }
    public static int getDailyLimit() { return (int) CloudValues.getLong(0, SECTION, "daily_limit", 0L); }

    public static String getGdtAppId() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info == null || info.getGdtAdInfo() == null ? "" : info.getGdtAdInfo().getAppId();
    }

    public static String getGdtAdId() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info == null || info.getGdtAdInfo() == null ? "" : info.getGdtAdInfo().getRewardVideoId();
    }

    private static String value(String key) { return CloudValues.getString(0, SECTION, key, ""); }

    /** null unless the config gives both a width and a height (as key_width and key_height). */
    private static ExpressSize size(String key) {
        int w = (int) CloudValues.getLong(0, SECTION, key + "_width", 0L), h = (int) CloudValues.getLong(0, SECTION, key + "_height", 0L);
        return w > 0 && h > 0 ? new ExpressSize(w, h) : null;
    }

    public static class ExpressSize {
        private final int width, height;

        ExpressSize(int width, int height) { this.width = width; this.height = height; }

        public int getExpress_width() { return width; }
        public int getExpress_height() { return height; }
    }
}
