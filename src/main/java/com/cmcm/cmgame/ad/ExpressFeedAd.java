/*
 * Loads a template feed ad through the openadsdk TTAdNative, caches it, and shows it inside a
 * container supplied by the caller. loadAdAndShow creates the AdSlot and the loader once and
 * reuses them afterwards. Each successful load replaces the cached ads and, when asked, shows one
 * at once using the container, scene and game id saved by the last showAd. showAd takes the first
 * cached ad, attaches a wrapper view, wires a dislike dialog and an interaction listener, and
 * renders the ad. A successful render puts the ad view into the inner container and starts the
 * next preload, while dismissAd detaches the views and clears every view reference.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盟超轻度模板Feed流广告 图文广告
 */
public class ExpressFeedAd {
    private String codeId;
    // 广告请求参数
    private AdSlot adSlot;
    // 穿山甲广告LoadHelper
    private TTAdNative adNative;
    //  网盟模板View
    private View adView;
    //  网盟模板View上层包裹的View,用于关闭广告时 remove掉
    private ViewGroup container;
    //  网盟模板View容器
    private FrameLayout adContainer;
    /**
     * Holds the loaded ads: each load clears and refills this list, and showAd removes index 0, so
     * each ad is shown at most once.
     */
    private List<TTNativeExpressAd> ads = new ArrayList<>();
    /**
     * scene and gameId are saved by showAd and read later by reportEvent and by the listener
     * callbacks.
     */
    private String scene;
    private String gameId;

    public ExpressFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void dismissAd() {
        // Only adView is checked because showAd sets container before inflateAdView sets
        // adContainer; clearing adView here makes the next showAd inflate a fresh view.
        if (adView != null) {
            GameLog.debug("gamesdk_ttExpressFeedAd", "dismissAd");
            adView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            container.removeView(adView);
            adContainer.removeAllViews();
            adContainer = null;
            container = null;
            adView = null;
        }
    }

    public void loadAd() {
        loadAdAndShow(false);
    }

    public void loadAdAndShow(boolean toShow) {
        GameLog.debug("gamesdk_ttExpressFeedAd", "loadAd mCodeId:" + codeId);
        // The slot is built once, so later config changes do not reach it; on a 360dp-wide screen
        // the width is 360 × 0.82 − 5 = 290.2, a non-positive result falls back to 290, and a
        // present config overrides both width and height.
        if (adSlot == null) {
            float ww = DensityUtil.getWidthInDp(ActivityHolder.getContext()) * 0.82f;
            float ww1 = ww - 5;
            float expressWidth = ww1 > 0 ? ww1 : 290;
            float expressHeight = 235;
            if (GameDataConfig.getExpressAdConfig() != null) {
                expressWidth = GameDataConfig.getExpressAdConfig().getExpress_width();
                expressHeight = GameDataConfig.getExpressAdConfig().getExpress_height();
            }
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(600, 150)
                    .build();
        }
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(ActivityHolder.getContext());
            } catch (Exception e) {
                Log.e("gamesdk_ttExpressFeedAd", "context", e);
                AdErrorReporter.reportError("createAdNative-游戏退出模板信息流", 0, e.getMessage());
            }
            // On failure adNative stays null, so the method returns without loading and the next
            // call tries to create the loader again.
            if (adNative == null) {
                return;
            }
        }

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                GameLog.debug("gamesdk_ttExpressFeedAd", "loadAd onError code: " + i + " message: " + s);
                reportAction(ExpressFeedAd.this, (byte) 21);
                AdErrorReporter.reportError("onError-游戏退出模板信息流", i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns early and leaves any previously cached ads in place.
                if (list.isEmpty()) {
                    return;
                }
                for (TTNativeExpressAd expressAd : list) {
                    GameLog.debug("gamesdk_ttExpressFeedAd", "loadAd onNativeAdLoad imageMode: " + expressAd.getImageMode() + " type:" + expressAd.getInteractionType());
                }

                getAds(ExpressFeedAd.this).clear();
                getAds(ExpressFeedAd.this).addAll(list);
                // Showing here relies on an earlier showAd call having stored the container, scene
                // and game id.
                if (toShow) {
                    showAd(getContainer(ExpressFeedAd.this)
                            , getScene(ExpressFeedAd.this)
                            , getGameId(ExpressFeedAd.this));
                }
            }
        });
    }

    public boolean showAd(ViewGroup container
            , String scene
            , String gameId) {
        this.container = container;
        this.scene = scene;
        this.gameId = gameId;

        // With nothing cached, the container is hidden and a load is started without showing, so
        // the caller has to call showAd again later to display anything.
        if (ads.isEmpty()) {
            GameLog.info("gamesdk_ttExpressFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            this.container.setVisibility(View.GONE);
            loadAd();
            return false;
        }

        if (adView == null) {
            inflateAdView();
        }

        try {
            TTNativeExpressAd ad = ads.get(0);
            ads.remove(0);

            adView.setVisibility(View.VISIBLE);
            // Removing before adding keeps a repeat showAd into the same container from adding the
            // view twice, which addView would reject.
            this.container.removeView(adView);
            this.container.addView(adView);
            this.container.setVisibility(View.VISIBLE);

            DislikeDialog dislikeDialog = new DislikeDialog(this.container.getContext(), ad.getFilterWords());
            dislikeDialog.setCallback(new DislikeDialog.DislikeCallback() {
                @Override
                public void onWordSelected(FilterWord word) {
                    // Choosing a reason clears and hides the outer container but leaves adView and
                    // adContainer set, so a later dismissAd still detaches them.
                    if (getContainer(ExpressFeedAd.this) != null) {
                        getContainer(ExpressFeedAd.this).removeAllViews();
                        getContainer(ExpressFeedAd.this).setVisibility(View.GONE);
                    }
                }
            });

            ad.setDislikeDialog(dislikeDialog);
            // Shows and clicks are reported with action 1 and 2 respectively, both under ad type
            // 14 for the saved game id.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    GameLog.debug("gamesdk_ttExpressFeedAd", "onAdClicked and mCodeId: " + getCodeId(ExpressFeedAd.this));
                    reportAction(ExpressFeedAd.this, (byte) 2);
                    GameAdUtils.onAdAction(getGameId(ExpressFeedAd.this), 14, 2);
                }

                @Override
                public void onAdShow(View view, int i) {
                    GameLog.debug("gamesdk_ttExpressFeedAd", "onAdShow and mCodeId: " + getCodeId(ExpressFeedAd.this));
                    reportAction(ExpressFeedAd.this, (byte) 1);
                    GameAdUtils.onAdAction(getGameId(ExpressFeedAd.this), 14, 1);
                }

                @Override
                public void onRenderFail(View view, String s, int i) {

                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    GameLog.debug("gamesdk_ttExpressFeedAd", "onRenderSuccess and mCodeId: " + getCodeId(ExpressFeedAd.this));
                    // The rendered view is placed only if adContainer still exists, meaning no
                    // dismissAd ran in between; a preload then refills the ads list for the next
                    // showAd.
                    if (getAdContainer(ExpressFeedAd.this) != null) {
                        getAdContainer(ExpressFeedAd.this).removeAllViews();
                        getAdContainer(ExpressFeedAd.this).addView(view);
                        // 重新拉取广告
                        loadAd();
                    }
                }
            });
            // The listener is attached before render so that render outcomes reach it.
            ad.render();

            GameLog.debug("gamesdk_ttExpressFeedAd", "showAd and type: " + ad.getInteractionType() + " mCodeId: " + codeId);

            return true;
        } catch (Exception e) {
            Log.e("gamesdk_ttExpressFeedAd", "context", e);
            // Any failure while attaching or rendering hides the container, and the ad already
            // taken from the list stays consumed.
            this.container.setVisibility(View.GONE);
            GameLog.error("gamesdk_ttExpressFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
    }

    private void inflateAdView() {
        // The item is inflated without a parent so showAd can attach it to whichever container it
        // receives; the inner FrameLayout it holds is where rendered ads go.
        adView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        adView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        adContainer = adView.findViewById(R.id.cmgame_sdk_ad_container);
    }

    private void reportEvent(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx("", codeId, "", action
                , "游戏退出模板信息流", scene, "模板信息流", "穿山甲");
    }

    /**
     * These static accessors are how the anonymous listeners reach instance state; getAds returns
     * the live list, not a copy.
     */
    public static List getAds(ExpressFeedAd feedAd) {
        return feedAd.ads;
    }

    public static String getScene(ExpressFeedAd feedAd) {
        return feedAd.scene;
    }

    public static ViewGroup getContainer(ExpressFeedAd feedAd) {
        return feedAd.container;
    }

    public static String getGameId(ExpressFeedAd feedAd) {
        return feedAd.gameId;
    }

    public static String getCodeId(ExpressFeedAd feedAd) {
        return feedAd.codeId;
    }

    public static FrameLayout getAdContainer(ExpressFeedAd feedAd) {
        return feedAd.adContainer;
    }
    public static void reportAction(ExpressFeedAd feedAd, byte action) {
        feedAd.reportEvent(action);
    }
}
