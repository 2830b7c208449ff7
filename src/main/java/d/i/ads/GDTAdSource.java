/*
 * Loads a RewardVideoAD for one request and shows it as soon as the video is cached, bridging
 * RewardVideoADListener events onto AdListener. A LoadTimeout started before loading sets the
 * rules: after 10 seconds the listener gets onAdLoadError and a later cache is not shown, while an
 * error before then cancels the timer and is reported as onAdError.
 */
package d.i.ads;

import android.content.Context;

import com.netease.goldenegg.GoldenEggApp;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GDTAdSource implements AdSource2 {

    public Context context;
    /**
     * Replaced on every loadAd and set to null once shown, so one ad object is shown at most once.
     */
    public RewardVideoAD rewardVideoAD;

    public GDTAdSource(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(int requestCode, String appId, String placementId, String extra, AdListener listener) {
        final LoadTimeout loadTimeout = new LoadTimeout();
        rewardVideoAD = new RewardVideoAD(context, appId, placementId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                //广告加载成功回调
                if (listener != null) {
                    // onAdLoaded does not cancel the timer; only caching or an error does, so a
                    // load that caches after 10 seconds still times out.
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                if (listener != null) {
                    listener.onVideoCached();
                }
                //广告加载超时 这种情况不需要展示了
                if (loadTimeout.isTimedOut()) {
                    // Once the timeout has reported a load error, AdManager may already be loading
                    // another source, so this video is not shown.
                    return;
                }
                //先停止 timer,在进行任务的展示
                loadTimeout.cancel();

                // Without a current activity the cached ad is neither shown nor cleared from the
                // field.
                if (rewardVideoAD != null && GoldenEggApp.Companion.getCurrentActivity() != null) {
                    // 视频已缓存，展示广告
                    rewardVideoAD.showAD(GoldenEggApp.Companion.getCurrentActivity());
                    // 设置成null，不复用这个广告对象
                    rewardVideoAD = null;
                }
            }

            @Override
            public void onADShow() {
                //广告页面展示
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADExpose() {
                //广告曝光回调
            }

            @Override
            public void onReward() {

                if (listener != null) {
                    listener.onReward();
                }

            }

            @Override
            public void onADClick() {
                // 广告点击回调

            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }

            }

            @Override
            public void onADClose() {
                //广告被关闭后的回调函数
                if (listener != null) {
                    listener.onAdClose();
                }

            }

            @Override
            public void onError(AdError error) {

                // Errors after a timeout are dropped so the caller never gets two failures for one
                // attempt; before it, the timer is cancelled so it cannot fire later.
                if (listener != null && !loadTimeout.isTimedOut()) {
                    loadTimeout.cancel();
                    listener.onAdError();
                }

            }
        });

        // Started before loadAD so the 10 seconds cover the whole load and cache.
        loadTimeout.start(new LoadTimeout.TimeoutCallback() {
            @Override
            public void onTimeout() {
                if(listener!=null) {
                    // Arrives in AdManager as onAdLoadError, which moves on to the next source.
                    listener.onAdLoadError("Ad load time out");
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    public int getSourceType() {
        // Must match the key AdManager stores this source under and the type-1 branch of getAdIds.
        return 1;
    }
}
