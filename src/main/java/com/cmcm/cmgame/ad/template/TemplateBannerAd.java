/*
 * Loads an express banner through TTAdSdk and shows its rendered view in a container supplied by
 * the caller. loadAd builds or reuses an AdSlot sized from GameDataConfig and requests one ad. On
 * load it attaches interaction and dislike callbacks and starts rendering; onRenderSuccess keeps
 * the view in adView. showIfReady puts adView into the container and immediately loads the next
 * banner. If no view exists yet, it marks WAIT_TO_RENDER and loads, so the render callback binds
 * the view once it is ready. setContainer must be called first; without a container, showIfReady
 * returns false.
 */
package com.cmcm.cmgame.ad.template;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
 * 广告类型：模板渲染banner
 */
public class TemplateBannerAd {

    private Activity activity;
    private ViewGroup container;
    /**
     * Created on the first load and set on every loaded ad; release clears it, and the next load
     * creates a new one.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    private String codeId;
    private TTAdNative nativeAd;
    private AdSlot adSlot;
    /**
     * Latest rendered view; only onRenderSuccess assigns it, so bindView can show the last view
     * again while the next one renders.
     */
    private View adView;
    /**
     * RENDERED after binding, WAIT_TO_RENDER when a show came before any view existed, UNRENDER
     * after hiding or when there is no container; only onRenderSuccess reads it.
     */
    private int renderState = UNRENDER;
    private static final int RENDERED = 1;
    private static final int WAIT_TO_RENDER = 2;
    private static final int UNRENDER = 3;
    private String scene;
    private String adId;

    public TemplateBannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加载广告
     */
    public void loadAd(String codeId, String scene, final String ID) {
        if (TextUtils.isEmpty(codeId)) {
            GameLog.debug("gamesdk_ExpressBanner","loadBannerAd codeId is empty");
            return;
        }

        GameLog.debug("gamesdk_ExpressBanner","loadBannerAd ADId:" + codeId);

        // Defaults are 320 wide and 0 high; a banner express config replaces both.
        int codeWidth = 320;
        int codeHeight = 0;
        if (GameDataConfig.getBannerExpressConfig() != null) {
            codeHeight = GameDataConfig.getBannerExpressConfig().getExpress_height();
            codeWidth = GameDataConfig.getBannerExpressConfig().getExpress_width();
        }
        // On the first call this.codeId is null, but adSlot is also null, so the short-circuit
        // skips equals on null.
        if (adSlot == null || !this.codeId.equals(codeId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(codeWidth, codeHeight)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        // Saved so that reloadAd can repeat the request with the same values.
        this.codeId = codeId; // 保存ID
        this.scene = scene;
        this.adId = ID;

        if (nativeAd == null) {
            try {
                nativeAd = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("TAG", "context", e);
                AdErrorReporter.reportError("createAdNative-模板banner", 0, e.getMessage());
            }
            if (nativeAd == null) {
                return;
            }
        }
        nativeAd.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {

                GameLog.debug("gamesdk_ExpressBanner","loadExpressBannerAd  onError - code: " + code + " message: " + message);

                // 对ttsdk拉取banner失败进行上报
                reportAdEvent((byte) 21);
                AdErrorReporter.reportError("onError-模板banner", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {

                // An empty result sets no callbacks, and adView keeps the previous view.
                if (list.isEmpty()) {
                    return;
                }
                GameLog.debug("gamesdk_ExpressBanner","load success express : " + list.size());
                // Callbacks are set before render so that onRenderSuccess reaches
                // interactionListener.
                setupAdCallbacks(list); // 设置广告的交互与dislike逻辑
                list.get(0).render();// 渲染
                // Only the first ad is used; the slot asks for one with setAdCount(1).
                list.remove(0);//收到广告后手动删除
            }
        });
    }

    /**
     * 显示广告
     */
    public boolean showIfReady() {
        // With a container present, the result is whatever bindView returns.
        if (container == null) {
            return false;
        }

        return bindView();
    }

    /**
     * 隐藏广告
     */
    public void hideAd() {
        // adView is kept, so the next showIfReady binds the same view again.
        if (container != null) {
            container.setVisibility(View.GONE);
            renderState = UNRENDER;
        }
    }

    /**
     * 资源回收
     */
    public void release() {
        // container and adView stay set; a later loadAd recreates nativeAd.
        activity = null;
        interactionListener = null;
        nativeAd = null;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Example: the first showIfReady with a container but no view sets WAIT_TO_RENDER and loads;
     * on render success, bindView runs again, adds the view and loads another banner.
     */
    private boolean bindView() {
        if (container == null) {
            renderState = UNRENDER;
            return false;
        }
        if (adView == null) {
            renderState = WAIT_TO_RENDER;
            reloadAd();
            return false;
        }

       try {
            renderState = RENDERED;

            // Clearing first keeps a single banner view in the container.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);

            // Preloads the next banner; its render replaces adView, but since the state is now
            // RENDERED it is not bound until the next show.
            reloadAd();

            return true;
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }
        return false;
    }

    /**
     * 加载广告
     */
    private void reloadAd() {
        loadAd(codeId, scene, adId);
    }

    /**
     * 设置广告交互及dislike回调
     */
    private void setupAdCallbacks(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (interactionListener == null) {
            initInteractionListener();
        }
        //设置广告dislike回调
        TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(final int position, final String value) {

                // Any chosen reason empties the container, while renderState and adView are left
                // unchanged.
                GameLog.debug("gamesdk_ExpressBanner","express dislike:" + value);

                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        };

        // 设置广告的点击回调
        if (list.size() > 0) {
            // Only the first ad of the list receives the callbacks.
            list.get(0).setExpressInteractionListener(interactionListener);
            list.get(0).setDislikeCallback(activity, dislikeCallback);
        }
    }

    private void initInteractionListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(final View view, final int type) {
                reportAdEvent((byte) 2);
                // Passes adId, the third loadAd argument, with type 7, whereas reports use scene.
                GameAdUtils.onAdAction(adId, 7, 2);
            }

            @Override
            public void onAdShow(final View view, final int type) {

                reportAdEvent((byte) 1);
                GameAdUtils.onAdAction(adId, 7, 1);
            }

            @Override
            public void onRenderFail(final View view, final String msg, final int code) {

                reportAdEvent((byte) 40);
                GameLog.debug("gamesdk_ExpressBanner","express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(final View view, final float width, final float height) {

                adView = view;
                // Binds only when a show is pending, so a preloaded render never swaps out a
                // visible banner by itself.
                if (renderState == WAIT_TO_RENDER) {
                    bindView();
                }
            }
        };
    }

    /**
     * 上报广告事件
     */
    private void reportAdEvent(final byte action) {

        // Reports carry scene and codeId; adId is not included.
        gamemoneysdk_sdk_ad_action actionReporter = new gamemoneysdk_sdk_ad_action();
        actionReporter.doReportEx(scene, codeId, "",
                action, "模板banner", scene, "模板banner", "穿山甲");
    }
}
