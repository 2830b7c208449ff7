/*
 * Loads an express interstitial through TTAdSdk and shows it over an activity. loadAd builds or
 * reuses an AdSlot sized from GameDataConfig and requests one ad. It keeps that ad in nativeAd,
 * attaches the shared interaction listener and starts rendering. show displays the held ad and
 * immediately loads the next one. If no ad is held, it marks WAIT_TO_RENDER and loads, and
 * onRenderSuccess then shows the ad once it has rendered. Events are reported through
 * reportAdEvent and through GameAdUtils with type 8.
 */
package com.cmcm.cmgame.ad.template;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.List;

/**
 * TTAdSdk 模板插屏广告
 */
public class TemplateInteractionAd {
    private Activity activity;
    /**
     * Last loaded ad; showInActivity checks only that it is non-null, not that its render
     * succeeded.
     */
    private TTNativeExpressAd nativeAd;
    private AdSlot adSlot;
    private String adId;
    private String adSource;
    /**
     * Only WAIT_TO_RENDER is read, in onRenderSuccess.
     */
    private int renderState = UNRENDER;
    private static final int RENDERED = 1;
    private static final int WAIT_TO_RENDER = 2;
    private static final int UNRENDER = 3;
    private String scene;
    private TTAdNative adNative;
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    public TemplateInteractionAd(Activity activity) {
        this.activity = activity;
    }

    public boolean show() {
        return showInActivity(activity);
    }

    /**
     * Example: calling show before any ad arrives sets WAIT_TO_RENDER and reloads; if loadAd was
     * never called, adId is null and TextUtils.isEmpty makes that reload a no-op.
     */
    private boolean showInActivity(Activity activity) {
        GameLog.debug("gamesdk_ExpressInterac", "bindAd");
        if (nativeAd == null) {
            renderState = WAIT_TO_RENDER;
            reloadAd();
            return false;
        }

        try {
            renderState = RENDERED;
            // If showing throws, the exception is logged and false is returned, with renderState
            // already set to RENDERED.
            nativeAd.showInteractionExpressAd(activity);
            // Preloads the next interstitial right after a successful show.
            reloadAd();
            return true;
        } catch (Exception e) {
            Log.e("gamesdk_ExpressInterac", "context", e);
        }
        return false;
    }

    /**
     * 加载广告
     */
    public void loadAd(String id, String source, final String s) {
        if (TextUtils.isEmpty(id)) {
            GameLog.debug("gamesdk_ExpressInterac", "loadInteraction codeId is empty");
            return;
        }

        GameLog.debug("gamesdk_ExpressInterac", "loadInteraction ADId:" + id);

        // 默认尺寸
        float codeHeight = 0.0F;
        // Defaults are 320 wide and 0 high unless the interaction express config provides both.
        float codeWidth = 320.0F;
        if (GameDataConfig.getInteractionExpressConfig() != null) {
            codeHeight = GameDataConfig.getInteractionExpressConfig().getExpress_height();
            codeWidth = GameDataConfig.getInteractionExpressConfig().getExpress_width();
        }
        // adSlot is null on the first call, so adId, also null then, is never dereferenced.
        if (adSlot == null || !adId.equals(id)) {

            adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setExpressViewAcceptedSize(codeWidth, codeHeight) // 插屏广告大小
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        // Saved for reloadAd and for the reports.
        adId = id; // 保存ID
        adSource = source;
        this.scene = s;

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("gamesdk_ExpressInterac", "loadInteraction ", e);
                AdErrorReporter.reportError("createAdNative-模板插屏", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }

        adNative.loadInteractionExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(final int code, final String message) {

                        GameLog.debug("gamesdk_ExpressInterac", "loadInteraction  onError - code: " + code + " message: " + message);
                        //上报SDK拉取广告失败
                        reportAdEvent((byte) 21);
                        AdErrorReporter.reportError("onError-模板插屏", code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {

                        // An empty result leaves the previous nativeAd in place.
                        if (list.isEmpty()) {
                            return;
                        }
                        GameLog.debug("gamesdk_ExpressInterac", "loadInteraction load success express : " + list.size());

                        // Replaces any earlier ad, and the listener is bound before render so the
                        // render callbacks arrive.
                        nativeAd = list.get(0);
                        bindNativeAd(nativeAd);
                        nativeAd.render();
                        // Only the first ad is kept; the list is emptied after it is taken.
                        list.clear();
                    }
                });
    }

    /**
     * Repeats the last loadAd arguments; before any load these are null and nothing happens.
     */
    private void reloadAd() {
        loadAd(adId, adSource, scene);
    }

    /**
     * A null ad is ignored; the listener is created once and shared by every loaded ad.
     */
    private void bindNativeAd(final TTNativeExpressAd ads) {
        if (ads == null) {
            return;
        }

        // 设置交互回调
        if (interactionListener == null) {
            createInteractionListener();
        }
        ads.setExpressInteractionListener(interactionListener);

    }

    private void createInteractionListener() {
        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(final View view, final int type) {
                reportAdEvent((byte) 2);
                GameAdUtils.onAdAction(scene, 8, 2);
            }

            @Override
            public void onAdShow(final View view, final int type) {
                // 上报广告展示
                reportAdEvent((byte) 1);
                GameAdUtils.onAdAction(scene, 8, 1);
            }

            @Override
            public void onRenderFail(final View view, final String msg, final int code) {
                reportAdEvent((byte) 40);
                GameLog.debug("gamesdk_ExpressInterac", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(final View view, final float width, final float height) {
                // Shows only when show was called before an ad was available, so preloaded renders
                // do not appear by themselves.
                if (renderState == WAIT_TO_RENDER) {
                    showInActivity(activity);
                }
            }

            @Override
            public void onAdDismiss() {
                GameLog.debug("gamesdk_ExpressInterac", "onAdDismiss");

                // A dismissal is reported only through GameAdUtils, with code 3; reportAdEvent is
                // not called.
                GameAdUtils.onAdAction(scene, 8, 3);
            }
        };
    }

    /**
     * 上报广告事件
     */
    private void reportAdEvent(final byte action) {

        gamemoneysdk_sdk_ad_action actionReporter = new gamemoneysdk_sdk_ad_action();
        // adSource is passed in both the first and sixth positions, and scene is not included.
        actionReporter.doReportEx(adSource, adId, "",
                action, "模板插屏", adSource, "模板插屏", "穿山甲");
    }

    /**
     * Clears the activity, listener and loader; nativeAd and adSlot remain set.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }
}
