/*
 * Relays a TTRewardVideoAd's playback events to the AdListener held by the RewardLoadListener it
 * was built with, skipping them when that listener is null. Video errors share the load's
 * LoadTimeout so a failure after the timeout is not reported twice, and the reward amount, name,
 * code and message are not passed on.
 */
package d.i.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

//激励视频广告交互监听
public class RewardAdListener2 implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Source of both the caller's listener and the load's timeout, read at each event.
     */
    public final RewardLoadListener loadListener;

    public RewardAdListener2(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    //广告视频条点击
    @Override
    public void onAdVideoBarClick() {


    }

    //广告关闭
    @Override
    public void onAdClose() {
        if(loadListener.listener != null) {
            loadListener.listener.onAdClose();
        }
    }

    //广告曝光
    @Override
    public void onAdShow() {
        if(loadListener.listener != null) {
            loadListener.listener.onAdShow();
        }

    }

    //视频播放完成回调
    @Override
    public void onVideoComplete() {
        if(loadListener.listener != null) {
            loadListener.listener.onVideoComplete();
        }

    }

    //视频播放失败回调
    @Override
    public void onVideoError() {
        // Reported as onAdError, which AdManager treats like a load failure and falls back to the
        // next source; after a timeout the error is dropped because a failure was already sent.
        if(loadListener.listener != null && !loadListener.loadTimeout.isTimedOut()) {
            loadListener.loadTimeout.cancel();
            loadListener.listener.onAdError();
        }
    }

    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        // Calls onReward only when rewardVerify is true.
        if(rewardVerify && loadListener.listener != null) {
            loadListener.listener.onReward();
        }

    }

    //视频跳过
    @Override
    public void onSkippedVideo() {
        // Skips are passed on as-is; no reward is sent for them here.
        if(loadListener.listener != null) {
            loadListener.listener.onSkippedVideo();
        }

    }
}
