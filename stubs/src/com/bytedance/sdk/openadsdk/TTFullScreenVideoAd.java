// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a full-screen video ad, as
// com/cmcm/cmgame/ad/template/FullScreenVideoAd shows it. No load hands one out (TTAdNative reports "no ad").
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
    void showFullScreenVideoAd(Activity activity);
}
