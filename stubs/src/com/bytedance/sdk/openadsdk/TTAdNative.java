// Stand-in for the Pangle (TT) ad SDK, which no registry serves: loads a rewarded video at once
// (no network), reporting load and cached on the main Looper; the express, banner, interstitial, feed
// and full-screen loads of com/cmcm/cmgame report "no ad" through onError on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    private static final int NO_AD = -1; // onError code of the loads that no ad server fills

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot.rewardName, slot.rewardAmount);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) { reportNoAd(slot, listener::onError); }
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { reportNoAd(slot, listener::onError); }
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) { reportNoAd(slot, listener::onError); }
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) { reportNoAd(slot, listener::onError); }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) { reportNoAd(slot, listener::onError); }

    private static void reportNoAd(AdSlot slot, BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(NO_AD, "no ad for code id " + slot.codeId));
    }
}
