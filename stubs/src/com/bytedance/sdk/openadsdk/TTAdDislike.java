// Stand-in for the Pangle (TT) ad SDK, which no registry serves: only the callback of the ad's own
// dislike menu, which com/cmcm/cmgame/ad/template/TemplateBannerAd hands to TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
        void onRefuse();
    }
}
