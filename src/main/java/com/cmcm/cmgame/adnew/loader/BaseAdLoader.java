/*
 * Base of one link in a fallback chain of ad loaders. load() runs the subclass's doLoadSelf(), or
 * skips to the next loader when there is no ad id. Outcomes go through adListener, a proxy that
 * moves the chain on and reports the error on failure, and marks this loader and forwards the
 * results on success. The outer listener hears of a failure only when the last loader fails, and
 * then on the main thread. destroy() cascades down the chain and stops any further fallbacks.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.List;

public abstract class BaseAdLoader {

    public final static String TAG = "gamesdk_AdLoader";

    public Activity activity;
    public Context applicationContext;
    public AdSource adSource;
    public AdParams adParams;
    public String adId;
    public String adType;
    public AdConfig adConfig;
    public AdListenerProxy adListener;

    /**
     * Set by destroy(). Once it is true, loadNext() returns at once, so a late failure callback
     * cannot start the next loader.
     */
    private boolean mIsDestroy;
    private BaseAdLoader mNextLoader;
    /**
     * Set only by the proxy's onAdLoaded and read by getSucceedLoader().
     */
    private boolean mLoadSucceed;

    public BaseAdLoader(@NonNull Activity activity, @NonNull AdConfig adConfig, AdSource adSource,
            @Nullable IAdLoadListener listener, @Nullable AdParams adParams) {
        this.activity = activity;
        this.applicationContext = activity.getApplication();
        // Wrapping the listener lets a failure advance the chain, and a success mark this loader,
        // before the outer listener is involved.
        this.adListener = new AdListenerProxy(listener);
        this.adParams = adParams;
        this.adSource = adSource;
        this.adId = adConfig.getAdId();
        this.adType = adConfig.getAdType();
        this.adConfig = adConfig;
    }

    private String getCurGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    private String getGameName() {
        return adParams != null ? adParams.getGameName() : "";
    }

    private String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    private void reportClick() {
        report((byte) 2);
    }

    private void reportShow() {
        report((byte) 1);
    }

    private void reportUnGetAd() {
        report((byte) 21);
    }

    public abstract String getAdSourceName();

    /**
     * 执行自己的加载, 具体逻辑由不同广告实现
     */
    public abstract void doLoadSelf();

    /**
     * Recursively destroys this loader and every successor. adSource, adConfig and adListener are
     * kept.
     */
    public void destroy() {
        mIsDestroy = true;

        this.activity = null;

        if (mNextLoader != null) {
            mNextLoader.destroy();
        }
        mNextLoader = null;
        adParams = null;
    }

    public void exposedActon(int action) {
        GameAdUtils.onAdAction(getCurGameId(), getExposeAction(), action, getSourceType());
    }

    public int getLoadAdCount() {
        if (adParams != null) {
            return adParams.getLoadAdCount();
        }
        return 1;
    }

    public String getSourceType() {
        return adSource != null ? adSource.getSourceType() : null;
    }

    /**
     * Walks the chain from this loader and returns the first one that loaded, or null if none did.
     * For A -> B -> C where only B succeeded, A.getSucceedLoader() returns B.
     */
    public BaseAdLoader getSucceedLoader() {
        if (mLoadSucceed) {
            return this;
        }
        return mNextLoader != null ? mNextLoader.getSucceedLoader() : null;
    }

    public void load() {
        // A missing ad id counts as a failure: the chain moves on without making a request. The
        // log line is written only when needLoadWhenError() is true, which is always unless a
        // subclass overrides it.
        if (TextUtils.isEmpty(adId)) {
            loadNext();
            if (needLoadWhenError()) {
                logWithAdParams("load - 广告id 未设置 ");
            }
        } else {
            doLoadSelf();
        }
    }

    public void loadNext() {
        if (mIsDestroy) {
            return;
        }
        if (mNextLoader != null) {
            mNextLoader.load();
        } else {
            // The last link has failed, so the outer listener is told on the main thread, with
            // errCode "loadNext" and type 0.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null && adListener.mAdListener != null) {
                        adListener.mAdListener
                                .onAdFailed("loadNext", 0, "所有广告都加载失败了");
                    }
                }
            });
        }
    }

    public void logWithAdParams(String msg) {
        String info = String.format("%s, %s, %s, 广告类型：%s, adId:%s,", msg, getPageType(),
                getSourceType(), adType, adId);
        GameLog.log(TAG, info);
    }

    public void report(byte action) {
        gamemoneysdk_sdk_ad_action adAction = new gamemoneysdk_sdk_ad_action();
        adAction.doReportEx(getGameName(), adId, "", action, getPageType(), getGameName(), adType,
                getAdSourceName());
    }

    public void reportErrorDetail(String errCode, int b, String errMsg) {
        // For example, errCode "40001" on page type P gives the position "40001-P".
        String position = errCode + "-" + getPageType();
        AdErrorReporter.reportError(position, b, errMsg);
    }

    public boolean needLoadWhenError() {
        return true;
    }

    public void setNextLoader(BaseAdLoader loader) {
        mNextLoader = loader;
    }

    public class AdListenerProxy implements IAdLoadListener {

        public IAdLoadListener mAdListener;

        public AdListenerProxy(IAdLoadListener adListener) {
            mAdListener = adListener;
        }

        @Override
        public void onAdFailed(String errCode, int errType, String errMsg) {
            // The failure is never forwarded to mAdListener. The proxy tries the next loader
            // first, then records the miss and the error detail.
            loadNext();
            reportUnGetAd();
            reportErrorDetail(errCode, errType, errMsg);
        }

        @Override
        public void onAdLoaded(List<AbstractAdResult<?>> adResults) {
            // The flag is set before the callback, so getSucceedLoader() already finds this loader
            // while the listener runs. Any exception thrown by the listener is swallowed.
            mLoadSucceed = true;
            try {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(adResults);
                }
            } catch (Exception e) {
            }
        }
    }
}
