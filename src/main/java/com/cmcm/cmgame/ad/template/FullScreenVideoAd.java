/*
 * Wraps one full-screen video ad from the TTAdSdk. loadAd builds an AdSlot and first takes an ad
 * already held in FullScreenAdCache; otherwise it requests a new ad and caches it. applyAd then
 * marks the ad ready and attaches the shared interaction listener. show plays the ready ad in the
 * held activity, or reports action 4 and starts another load. The listener reports each playback
 * event, forwards it to the RewardAdListener given to show, and calls loadAd again on close so the
 * next ad is prepared. The loading and hasAd flags gate requests: loadAd starts one only while
 * both are false.
 */
package com.cmcm.cmgame.ad.template;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.cache.FullScreenAdCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAd {

    /**
     * Activity the ad is shown in; release sets it to null, after which show always returns false.
     */
    private Activity activity;

    /**
     * Created lazily on the first load from ActivityHolder's activity, not from the field above;
     * if creation throws it stays null and loadAd returns early.
     */
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd = null;
    /**
     * Last ad position id; loadAd compares against it to decide whether to rebuild the AdSlot, and
     * the reloads from show and onAdClose reuse it.
     */
    private String adId = ""; // 广告位id
    private String scene = "";

    private String adSource = "";
    /**
     * True from the request until onError or the load callback; while set, further loadAd calls
     * return early.
     */
    private boolean loading = false;
    /**
     * True from applyAd until show plays the ad; while set, loadAd does nothing.
     */
    private boolean hasAd = false;
    /**
     * Set by show from isReward; it only picks which description string the reports carry, and is
     * false before any show.
     */
    private boolean reward = false;
    /**
     * Reset in onAdShow so that action 5 is reported only on the first bar click of each showing.
     */
    private boolean rewarded = false;

    private AdSlot adSlot;
    private RewardAdListener rewardListener;

    public FullScreenVideoAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Example: a request in flight (loading true) or a ready, unshown ad (hasAd true) each make
     * this false.
     */
    private boolean canLoad() {
        return !loading && !hasAd;
    }

    public void loadAd(String ID, final String adSource, final String scene) {

        if (!canLoad()) {
            GameLog.debug("gamesdk_FullScreen", "loadAd not need to load Ad and mLoading: " + loading
                    + " mHasAd: " + hasAd);
            return;
        }
        // An empty id returns without a request; ID must be non-null, because isEmpty is called on
        // it.
        if (ID.isEmpty()) {
            return;
        }

        if (adNative == null) {
            try {
                adNative =
                        TTAdSdk.getAdManager().createAdNative(ActivityHolder.getActivity());
            } catch (Exception e) {
                Log.e("gamesdk_FullScreen", "context", e);
                AdErrorReporter.reportError("createAdNative-全屏视频补量", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }

        // The slot is reused while the id stays the same and rebuilt when it changes; adId is
        // still the old value here because it is assigned below.
        if (adSlot == null || !adId.equals(ID)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ID) // 广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1) // 期望视频的播放方向
                    .setExpressViewAcceptedSize(500, 500) // view期望大小
                    .build();
        }

        GameLog.debug("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + ID);
        adId = ID;
        this.adSource = adSource;
        this.scene = scene;

        // 是否已加载到全屏视频广告
        TTFullScreenVideoAd ads = FullScreenAdCache.getInstance().peekAd();
        // A cached ad skips the network request entirely, so loading is never set on this path.
        if (ads != null) {
            GameLog.debug("gamesdk_FullScreen", "loadFullScreenAd peek return");
            applyAd(ads);
            return;
        }

        // Set before the request so that a second loadAd during it returns at canLoad.
        loading = true;
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                GameLog.error("gamesdk_FullScreen",
                        "loadAd onError mFullScreenAdID: " + adId + " code: " + code + " message: " + message);

                //上报SDK拉取广告失败
                reportAdAction((byte) 21);
                // reward reflects the most recent show call.
                String adDescZh = reward ? "全屏视频补量" : "游戏内全屏视频";
                AdErrorReporter.reportError("onError-"+adDescZh, code, message);
                // Both flags are cleared so the next loadAd, including the one from show, can
                // request again.
                loading = false;
                hasAd = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                GameLog.debug("gamesdk_FullScreen", "FullVideoAd loaded");
                loading = false;
                // A null ad leaves hasAd false, so the next show reports action 4 and loads again.
                if (ad == null) {
                    hasAd = false;
                    return;
                }

                // Kept in the shared cache so a later loadAd can peek it; onAdShow removes it once
                // it is displayed.
                FullScreenAdCache.getInstance().putAd(ad); // 全屏视频广告cache
                applyAd(ad);
            }

            @Override
            public void onFullScreenVideoCached() {
                GameLog.debug("gamesdk_FullScreen", "FullVideoAd video cached");
            }
        });
    }

    /**
     * Used for both cached and freshly loaded ads; it marks the ad ready and routes its events to
     * interactionListener.
     */
    private void applyAd(final TTFullScreenVideoAd ad) {

        hasAd = true;
        this.fullScreenAd = ad;
        ad.setFullScreenVideoAdInteractionListener(interactionListener);
    }

    /**
     * Every report uses the current adId and adSource, with reward choosing the description; the
     * action byte is passed through unchanged.
     */
    private void reportAdAction(final byte action) {
        String adDesc = reward ? "全屏视频补量" : "游戏内全屏视频";
        gamemoneysdk_sdk_ad_action actionReporter = new gamemoneysdk_sdk_ad_action();
        actionReporter.doReportEx("key_ad_tt", adId, adSource,
                action, adDesc, adSource, "全屏视频", "穿山甲");
    }

    /**
     * Returns true only when an ad is ready and activity is non-null; the listener and reward flag
     * are stored first, so the shown ad's callbacks use them.
     */
    public boolean show(final boolean isReward, final RewardAdListener listener) {
        rewardListener = listener;
        if (rewardListener != null) {
            rewardListener.setAdChannel("穿山甲");
        }
        reward = isReward;
        if (fullScreenAd != null && hasAd && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
            // Cleared at once so a repeated show cannot replay the ad and canLoad allows the
            // reload from onAdClose.
            hasAd = false;
            return true;
        }

        // Example: show before any loadAd passes canLoad, but adId is still "", so loadAd returns
        // at the isEmpty check and no request is made.
        reportAdAction((byte) 4);

        loadAd(adId, adSource, scene);

        return false;
    }

    /**
     * After release, show returns false; a later loadAd would recreate adNative and adSlot.
     * Detaching the listener stops the held ad's callbacks from reaching this object.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;

        if (fullScreenAd != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenAd = null;
        }
    }

    /**
     * One listener shared by every ad applied by this instance; it reads fullScreenAd, scene and
     * rewardListener at the time each event fires.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        public boolean videoComplete = false;
        @Override
        public void onAdShow() {
            // Removed so that peekAd does not hand out an ad that has already been shown.
            FullScreenAdCache.getInstance().removeAd(fullScreenAd); // 从cache移除已经展示的
            videoComplete = false;
            rewarded = false;

            GameLog.debug("gamesdk_FullScreen", "FullVideoAd show");
            reportAdAction((byte) 1);
            GameAdUtils.onAdAction(scene, 4, 1);

            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            GameLog.debug("gamesdk_FullScreen", "FullVideoAd bar click");

            // Action 5 goes out once per showing; action 2 and onAdClick go out on every click.
            if (!rewarded) {
                reportAdAction((byte) 5);
            }

            rewarded = true;

            reportAdAction((byte) 2);
            GameAdUtils.onAdAction(scene, 4, 2);

            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            GameLog.debug("gamesdk_FullScreen", "FullVideoAd close");
            reportAdAction((byte) 20);
            GameAdUtils.onAdAction(scene, 4, 3);

            if (rewardListener != null) {
                rewardListener.onAdClose();
            }

            // Prepares the next ad; hasAd was cleared in show, so this request starts unless one
            // is already loading.
            loadAd(adId, adSource, scene);
        }

        @Override
        public void onVideoComplete() {
            videoComplete = true;
            GameLog.debug("gamesdk_FullScreen", "FullVideoAd complete");
            reportAdAction((byte) 22);

            if (rewardListener != null) {
                rewardListener.onAdPlayComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            GameLog.debug("gamesdk_FullScreen", "FullVideoAd skipped");
            reportAdAction((byte) 25);
            GameAdUtils.onAdAction(scene, 4, 4);

            if (rewardListener != null) {
                rewardListener.onSkippedVideo();
            }
        }
    };
}
