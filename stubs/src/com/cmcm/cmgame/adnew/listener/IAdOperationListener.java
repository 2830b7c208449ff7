// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: told what a shown ad does.
package com.cmcm.cmgame.adnew.listener;

public interface IAdOperationListener {
    void onBindAdCallback(boolean success);
    void onAdShowed();
    void onAdShowFailed();
    void onAdClicked();
    void onAdClosed();
    void onRewardFinish();
    void onSkip();
    void onCountdownFinish();
}
