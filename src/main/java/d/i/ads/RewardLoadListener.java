/*
 * Handles the TTAdNative reward video request for one TouTiaoAdSource load: reports load, cache
 * and errors to the caller's AdListener, stores the loaded ad on the source and shows it once
 * cached. It shares the load's LoadTimeout with RewardAdListener2, so an error is reported only
 * before the timeout and a video cached after it is never shown. The scene, taken from AdManager's
 * parsed extra, decides whether the ad is shown in a custom scene.
 */
package d.i.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.netease.goldenegg.GoldenEggApp;

public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    /**
     * Null or empty selects the plain show call.
     */
    public final String scene;
    public final LoadTimeout loadTimeout;
    public final AdListener listener;
    public final TouTiaoAdSource adSource;

    public RewardLoadListener(TouTiaoAdSource adSource, AdListener listener, LoadTimeout loadTimeout, String scene) {
        this.adSource = adSource;
        this.listener = listener;
        this.loadTimeout = loadTimeout;
        this.scene = scene;
    }

    //错误回调接口
    @Override
    public void onError(int code, String message) {
        Log.e("TTAd", "load reward video ad error: code=" + code + " message=" + message);
        // Reported as onAdLoadError so AdManager moves to the next source; dropped after the
        // timeout, which already sent one failure.
        if (listener != null && !loadTimeout.isTimedOut()) {
            loadTimeout.cancel();
            listener.onAdLoadError(message);
        }
    }

    //请求成功回调接口 广告加载成功
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if (listener != null) {
            listener.onAdLoaded();
        }

        // Must happen before onRewardVideoCached, which shows adSource.rewardVideoAd; each load
        // overwrites the source's shared field.
        adSource.rewardVideoAd = ad;
        // Passing this lets the interaction listener reach the same caller and timeout.
        adSource.rewardVideoAd.setRewardAdInteractionListener(new RewardAdListener2(this));
    }

    //广告缓存成功
    @Override
    public void onRewardVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }

        //广告加载超时 这种情况不需要展示了
        if (loadTimeout.isTimedOut()) {
            // The timeout has already reported failure and AdManager may be loading another
            // source.
            return;
        }
        // Cancelled before the activity check, so with no activity the ad is not shown and no
        // timeout follows either.
        loadTimeout.cancel();
        //显示前先判断当前是否存在activity
        Activity currentActivity = GoldenEggApp.Companion.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        if (TextUtils.isEmpty(scene)) {
            adSource.rewardVideoAd.showRewardVideoAd(currentActivity);
        } else {
            //按自定义场景展示广告
            adSource.rewardVideoAd.showRewardVideoAd(currentActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, scene);
        }

    }

}
