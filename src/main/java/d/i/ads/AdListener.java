package d.i.ads;

//定义监听器
public interface AdListener {

    void onAdLoaded();//广告加载成功

    /**
     * Both onAdError and onAdLoadError make AdManager try the next source.
     */
    void onAdError();// 广告加载失败

    void onAdShow();//广告展示

    void onAdClose();//广告关闭

    void onAdLoadError(String errorMessage); //广告载失败

    void onVideoCached();//视频缓存成功

    void onReward();//奖励触发

    void onSkippedVideo();//视频跳过

    void onVideoComplete();//播放视频完毕回调
}
