// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: rewarded video callbacks, as
// d/i/ads/GDTAdSource implements them.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();
    void onVideoCached();
    void onADShow();
    void onADExpose();
    void onReward();
    void onADClick();
    void onVideoComplete();
    void onADClose();
    void onError(AdError error);
}
