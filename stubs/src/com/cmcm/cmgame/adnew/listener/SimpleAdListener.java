// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: an IAdOperationListener that ignores every event; override the ones needed.
package com.cmcm.cmgame.adnew.listener;

public class SimpleAdListener implements IAdOperationListener {
    @Override public void onBindAdCallback(boolean success) {}
    @Override public void onAdShowed() {}
    @Override public void onAdShowFailed() {}
    @Override public void onAdClicked() {}
    @Override public void onAdClosed() {}
    @Override public void onRewardFinish() {}
    @Override public void onSkip() {}
    @Override public void onCountdownFinish() {}
}
