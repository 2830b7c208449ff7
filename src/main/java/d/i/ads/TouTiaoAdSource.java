/*
 * Requests a TTAdNative reward video for a code id, creating a new LoadTimeout and
 * RewardLoadListener per load; that listener stores the loaded ad in rewardVideoAd and shows it
 * once cached.
 */
package d.i.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TouTiaoAdSource implements AdSource2 {

    public Context context;

    /**
     * Created once per source from the given context and reused for every load.
     */
    public TTAdNative adNative;


    //激励视频广告
    public TTRewardVideoAd rewardVideoAd;


    /**
     * Takes the manager from TTAdSdk, so construction depends on the SDK being available at that
     * point.
     */
    public TouTiaoAdSource(Context context) {
        this.context = context;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();


        adNative = ttAdManager.createAdNative(this.context);
    }

    //加载激励视频广告
    @Override
    public void loadAd(int requestCode, String appId, String codeId, String extra, AdListener listener) {
        // A fresh timer per request, so each request times out on its own.
        final LoadTimeout loadTimeout = new LoadTimeout();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(1) //期望视频的播放方向
                .build();



        //广告请求，自定义加载超时逻辑
        loadTimeout.start(new LoadTimeout.TimeoutCallback() {
            // Same 10-second rule as GDTAdSource; AdManager treats this as a failed load and tries
            // the next source.
            @Override
            public void onTimeout() {
                if(listener!=null) {
                    listener.onAdLoadError("Ad load time out");
                }
            }
        });

        // extra here is the scene AdManager parsed from showAd's JSON.
        adNative.loadRewardVideoAd(adSlot, new RewardLoadListener(this,listener,  loadTimeout, extra));
    }

    @Override
    public int getSourceType() {
        // Matches AdManager's key for this source and the type-0 branch of getAdIds.
        return 0;
    }

}
