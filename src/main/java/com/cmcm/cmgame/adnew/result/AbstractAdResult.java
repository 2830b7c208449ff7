/*
 * Wraps one loaded ad object with its config and source, and sends every SDK event through a
 * single proxy listener. A caller first calls bindAd. That stores the params and listener, lets
 * the subclass hook up the SDK through onBind, and by default fires a successful bind callback at
 * once. show may only follow a bind. The proxy forwards each event to the caller's listener and
 * adds reporting. A show and the first click go to both report and exposedActon, while close and
 * skip go only to exposedActon.
 */
package com.cmcm.cmgame.adnew.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

public abstract class AbstractAdResult<T> {

    public static final String TAG = "gamesdk_AdResult";

    /**
     * The SDK ad object that subclasses drive; its type is fixed by T.
     */
    public T originObj;
    public AdConfig adConfig;
    /**
     * Null until bindAd runs, and bindAd may also set it to null; the game id and name getters
     * then fall back to empty strings.
     */
    public AdParams adParams;
    public AdSource adSource;

    /**
     * The caller's listener as given to bindAd; it may be null, so every proxy method checks it
     * before forwarding.
     */
    private IAdOperationListener listener;
    // listenerProxy 是最终实际使用的 listener，对外部传入的 listener 做了包装
    private IAdOperationListener listenerProxy = new IAdOperationListener() {

        @Override
        public void onBindAdCallback(boolean success) {
            if (listener != null) {
                listener.onBindAdCallback(success);
            }
        }

        @Override
        public void onAdShowed() {
            // A show is counted once per result object: any later onAdShowed call is dropped
            // before it reaches the listener or the reports.
            if (shown) {
                return;
            }

            if (listener != null) {
                listener.onAdShowed();
            }
            reportShowAction();
            exposedActon(1);

            shown = true;
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            // Unlike a show, every click reaches the caller's listener, but only the first is
            // reported; for example, three clicks give three listener calls and one report with
            // action 2.
            if (!clicked) {
                reportClickAction();
                exposedActon(2);
            }
            clicked = true;
        }

        @Override
        public void onAdClosed() {
            closed = true;
            if (listener != null) {
                listener.onAdClosed();
            }
            // Close and skip go only to exposedActon, with codes 3 and 4, and never to report.
            exposedActon(3);
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onSkip() {
            if (listener != null) {
                listener.onSkip();
            }
            exposedActon(4);
        }

        @Override
        public void onCountdownFinish() {
            if (listener != null) {
                listener.onCountdownFinish();
            }
        }
    };

    /**
     * bound gates show, while shown and clicked make show and click reporting one-shot per result
     * object.
     */
    private boolean bound;
    private boolean shown;
    private boolean clicked;
    private boolean closed;

    public AbstractAdResult(@NonNull T originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        this.originObj = originObj;
        this.adConfig = adConfig;
        this.adSource = adSource;
    }

    /**
     * 释放相关资源
     */
    @CallSuper
    public void destroy() {

    }

    @CallSuper
    public void bindAd(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener listener) {
        bound = true;
        this.adParams = adParams;
        this.listener = listener;
        // onBind gets the same params and listener, but SDK events must go through
        // getAdOperationListenerProxy to be reported; calling the raw listener bypasses the
        // reports and the one-shot guards.
        onBind(activity, adParams, listener);
        // Subclasses that only learn readiness from an asynchronous render return false here and
        // fire onBindAdCallback themselves.
        if (isCallbackBindImmediately()) {
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
    }

    public abstract void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener listener);

    @Nullable
    public abstract View getView();

    @MainThread
    public final void show(Activity activity) {
        // Calling show before bindAd is treated as a programming error, so it throws rather than
        // silently doing nothing.
        if (!bound) {
            throw new IllegalStateException("call bindAd(……) first");
        }

        onHandleShow(activity);
    }

    public abstract void onHandleShow(Activity activity);

    public void exposedActon(int action) {
        // Passes the game id, the config's exposed action, this action code and the source type;
        // the game id is empty when there are no params.
        GameAdUtils.onAdAction(getGameId(), getExposedAction(), action, getSourceType());
    }

    public void report(byte adAction) {
        gamemoneysdk_sdk_ad_action report = new gamemoneysdk_sdk_ad_action();
        // The game name fills two positions and the third field is always empty; a missing
        // adParams or adConfig turns the matching fields into empty strings.
        report.doReportEx(getGameName(), getAdId(), "", adAction, getPageType(), getGameName(), getAdType(), getAdSourceName());
    }

    private void reportShowAction() {
        report((byte) 1);
    }

    private void reportClickAction() {
        report((byte) 2);
    }

    private String getGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    private String getGameName() {
        return adParams == null ? "" : adParams.getGameName();
    }

    public String getAdId() {
        return adConfig == null ? "" : adConfig.getAdId();
    }

    public String getAdType() {
        return adConfig == null ? "" : adConfig.getAdType();
    }
    public String getAdSourceName() {
        return adConfig == null ? "" : adConfig.getAdSource();
    }
    public String getPageType() {
        return adConfig == null ? "" : adConfig.getPageType();
    }

    private int getExposedAction() {
        // Falls back to 0 when no config is set.
        return adConfig == null ? 0 : adConfig.getExposedActon();
    }

    public String getSourceType() {
        // Unlike the string getters, this returns null rather than an empty string when there is
        // no source.
        return adSource == null ? null : adSource.getSourceType();
    }

    public IAdOperationListener getAdOperationListenerProxy() {
        return listenerProxy;
    }

    /**
     * The default of true makes bindAd report a successful bind as soon as onBind returns.
     */
    public boolean isCallbackBindImmediately() {
        return true;
    }
}
