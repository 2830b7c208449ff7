/*
 * Keeps a small queue of feed ads fetched through TTAdNative and shows the first ad in that queue
 * inside a container the caller supplies. loadAdAndShow creates the ad slot and the native loader
 * once, then replaces feedAds when a load succeeds. With showAfterLoad set, it also calls showAd
 * using the container, scene and game stored by the previous showAd call. showAd removes the first
 * ad from the queue and fills the views built by inflateAdView with it. It registers click and
 * show callbacks that report events, then starts the next load so an ad is ready for later.
 * dismissAd detaches the view and drops every view reference, so the next showAd inflates fresh
 * views.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedAdManager2 {

    /**
     * Set by showAd and cleared by dismissAd; loadAdAndShow(true) passes this stored value back to
     * showAd, so it relies on an earlier showAd call.
     */
    private ViewGroup parentContainer;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private ImageView logoView;
    private ViewGroup contentLayout;
    private FrameLayout adContainer;
    /**
     * Non-null only while views are inflated; showAd inflates when it is null and dismissAd does
     * nothing unless it is set.
     */
    private View adItemView;
    private String sceneName;
    private String gameId;
    private String codeId;
    /**
     * Replaced as a whole on each non-empty load and consumed from index 0 by showAd.
     */
    private List<TTFeedAd> feedAds= new ArrayList<>();;

    public FeedAdManager2(String codeId){
        this.codeId=codeId;
    }

    /**
     * Both layouts are inflated without a parent so that showAd decides where adItemView is
     * attached; the inner native layout goes inside adContainer, and its views are kept for
     * binding each ad.
     */
    private void inflateAdView(){
        adItemView = LayoutInflater.from(parentContainer.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        adItemView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        contentLayout= adItemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer= adItemView.findViewById(R.id.cmgame_sdk_ad_container);
        View view = LayoutInflater.from(parentContainer.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null, false);
        imageView=view.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView=view.findViewById(R.id.cmgame_sdk_ad_logo);
        titleView=view.findViewById(R.id.cmgame_sdk_ad_title);
        descView=view.findViewById(R.id.cmgame_sdk_ad_desc);
        adContainer.addView(view);
    }

    /**
     * Drops all view references, so a later showAd must pass a container again and will
     * re-inflate; ads already in feedAds are kept.
     */
    public void dismissAd() {
        if(adItemView!=null) {
            GameLog.info("gamesdk_ttFeedAd", "dismissAd");
            adItemView.setVisibility(View.GONE);
            parentContainer.setVisibility(View.GONE);
            parentContainer.removeView(adItemView);
            adContainer.removeAllViews();
            adItemView = null;
            parentContainer=null;
            adContainer=null;
            contentLayout=null;
            imageView=null;
            titleView=null;
            descView=null;
            logoView=null;
        }
    }

    /**
     * Prefetch only: a successful load fills feedAds but displays nothing.
     */
    public void loadAd(){
        loadAdAndShow(false);
    }

    /**
     * The slot and adNative are built lazily and reused by later calls; if createAdNative throws,
     * the error is reported and no load happens, and the next call tries to create it again.
     */
    public void loadAdAndShow(boolean showAfterLoad){
        GameLog.info("gamesdk_ttFeedAd", "loadAd mCodeId:" + codeId);
        if (adSlot==null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();
        }
        if (adNative==null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(ActivityHolder.getAppContext());
            } catch (Exception e) {
                Log.e("gamesdk_ttFeedAd", "loadAd: ",e );
                AdErrorReporter.reportError("createAdNative-游戏退出信息流", 0, e.getMessage());
            }
            if (adNative==null){
                return;
            }
        }

        // The result arrives later through this listener, so feedAds may still be empty when this
        // method returns.
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String message) {
                GameLog.info("gamesdk_ttFeedAd", "loadAd onError code: " + i + " message: " + message);
                // A failed load reports action code 21 and leaves any queued ads untouched.
                reportEvent((byte) 21);
                AdErrorReporter.reportError("onError-游戏退出信息流", i, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty result is ignored and keeps the current queue; otherwise clear then
                // addAll replaces it, so with an ad count of 1 the queue normally holds one ad.
                if (!list.isEmpty()) {
                    for (TTNativeAd ttNativeAd : list) {
                        GameLog.info("gamesdk_ttFeedAd", "loadAd onNativeAdLoad imageMode: " + ttNativeAd.getImageMode() + " title:" + ttNativeAd.getTitle() + " desc: " + ttNativeAd.getDescription());
                    }
                    feedAds.clear();
                    feedAds.addAll(list);
                    // Reuses the container, scene and game that showAd stored earlier.
                    if (showAfterLoad) {
                        showAd(parentContainer, sceneName, gameId);
                    }
                }

            }
        });
    }

    /**
     * Returns true once an ad is bound and attached. It returns false when the queue is empty (the
     * container is hidden and a load starts), when the first entry is null, or when binding
     * throws.
     */
    public boolean showAd(ViewGroup parentLayout, String sceneName, String gameId) {
        parentContainer = parentLayout;
        this.sceneName = sceneName;
        this.gameId = gameId;
        // loadAd passes false, so the caller must call showAd again after the load finishes to
        // actually display an ad.
        if (feedAds.isEmpty()) {
            GameLog.warn("gamesdk_ttFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            parentContainer.setVisibility(View.GONE);
            loadAd();
            return false;
        }
        if (adItemView==null){
            inflateAdView();
        }
        try {
            TTNativeAd mFeedNativeAd =feedAds.get(0);
            if (mFeedNativeAd == null) {
                return false;
            }
            // Removed before binding so that each loaded ad is shown at most once, even if binding
            // later fails.
            feedAds.remove(0);
            // The image is loaded only when an image list exists and its first URL is non-empty.
            if (mFeedNativeAd.getImageList()!=null && !TextUtils.isEmpty(mFeedNativeAd.getImageList().get(0).getImageUrl())) {
                ImageLoader.loadImage(ActivityHolder.getAppContext(), mFeedNativeAd.getImageList().get(0).getImageUrl(), imageView);
            }
            descView.setText(mFeedNativeAd.getDescription());
            titleView.setText(mFeedNativeAd.getTitle());
            logoView.setImageBitmap(mFeedNativeAd.getAdLogo());

            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(imageView);
            adItemView.setVisibility(View.VISIBLE);
            // Removing the view first lets repeated showAd calls on the same container add it
            // again without it already having this parent.
            parentContainer.removeView(adItemView);
            parentContainer.addView(adItemView);
            parentContainer.setVisibility(View.VISIBLE);
            // contentLayout is the registered container, and imageView serves as both the click
            // view and the creative view. Both click callbacks report action 2 and the show
            // callback reports action 1, each also calling GameAdUtils.onAdAction with the stored
            // gameId.
            mFeedNativeAd.registerViewForInteraction(contentLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    GameLog.info("gamesdk_ttFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportEvent((byte) 2);
                    GameAdUtils.onAdAction(FeedAdManager2.this.gameId, 13, 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    GameLog.info("gamesdk_ttFeedAd", "onAdCreativeClick and mCodeId: " + codeId);
                    reportEvent((byte) 2);
                    GameAdUtils.onAdAction(FeedAdManager2.this.gameId, 13, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    GameLog.info("gamesdk_ttFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportEvent((byte) 1);
                    GameAdUtils.onAdAction(FeedAdManager2.this.gameId, 13, 1);
                }
            });
            GameLog.info("gamesdk_ttFeedAd", "showAd and type: " + mFeedNativeAd.getInteractionType() + " title: " + mFeedNativeAd.getTitle() + " desc: " + mFeedNativeAd.getDescription() + " url: " + (mFeedNativeAd.getImageList() != null ? mFeedNativeAd.getImageList().get(0).getImageUrl() : null));
            // Starts the next load right after showing, keeping one ad in reserve for the next
            // showAd.
            loadAd();
            return true;
        }catch (Exception e){
            parentContainer.setVisibility(View.GONE);
            GameLog.error("gamesdk_ttFeedAd", "showAd error and mCodeId: " + codeId+" message: "+e.getMessage());
            return false;
        }
    }

    /**
     * Reports with the sceneName from the last showAd; this file uses codes 1 for show, 2 for
     * click and 21 for load error.
     */
    private void reportEvent(byte actionCode) {
        gamemoneysdk_sdk_ad_action actionReporter = new gamemoneysdk_sdk_ad_action();
        actionReporter.doReportEx("", codeId, "" , actionCode, "游戏退出信息流", sceneName, "信息流","穿山甲");
    }

}
