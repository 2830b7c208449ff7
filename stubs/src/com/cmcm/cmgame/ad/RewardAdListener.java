// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: told what a rewarded or full-screen ad does.
package com.cmcm.cmgame.ad;

public interface RewardAdListener {
    void setAdChannel(String channel);
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onAdPlayComplete();
    void onSkippedVideo();
}
