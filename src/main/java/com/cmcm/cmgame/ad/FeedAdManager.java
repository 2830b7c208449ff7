/*
 * Acts as a process-wide singleton that decides which feed ad loader to preload and dismisses
 * whatever is shown. loadFeedAd skips loading for VIP members and when a config switch is off. It
 * prefers the template loader when an express ad id is configured and otherwise falls back to the
 * native loader. Loaders are created once and reused on later calls, and dismissAds forwards to
 * each loader that exists.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * 网盟（穿山甲）超轻度模板/自渲染广告 管理
 */
public class FeedAdManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FeedAdManager instance;
    private FeedAdManager2 nativeAd;
    private ExpressFeedAd expressAd;

    //构造方法
    private FeedAdManager() {
    }

    //获取实例
    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    public void dismissAds() {
        if (expressAd != null) {
            expressAd.dismissAd();
        }
        if (nativeAd != null) {
            nativeAd.dismissAd();
        }
    }

    public void loadFeedAd() {
        MemberInfoRes info = MembershipManager.getMemberInfo();
        if (info != null && info.isVip()) {
            // Clearing both loaders for a VIP member makes a later dismissAds do nothing.
            expressAd = null;
            nativeAd = null;
            Log.i("gamesdk_ttFeedAdM", "loadAd Vip member not load ad");
            return;
        }
        // The switch defaults to true when no config value is present.
        Boolean switchEnable = GameAdUtils.getConfigValue("", "game_end_feed_ad_switch", true, boolean.class);
        if (!switchEnable) {
            GameLog.info("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }

        final String expressCodeId = GameDataConfig.getExpressFeedAdId();
        // An express ad id takes priority, and the return means the native loader is not loaded in
        // the same call.
        if (!TextUtils.isEmpty(expressCodeId)) {
            if (expressAd == null) {
                expressAd = new ExpressFeedAd(expressCodeId);
            }
            expressAd.loadAd();
            return;
        }

        final String adId = GameDataConfig.getFeedAdId();
        if (!TextUtils.isEmpty(adId)) {
            if (nativeAd == null) {
                nativeAd = new FeedAdManager2(adId);
            }
            nativeAd.loadAd();
        }
    }
}
