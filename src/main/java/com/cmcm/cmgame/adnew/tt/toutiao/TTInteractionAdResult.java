/*
 * Wraps an express interaction ad that the SDK displays itself over an activity, so getView always
 * returns null and there is no container to fill. onBind attaches a listener that maps click, show
 * and dismiss events to the base proxy and turns render success or failure into the bind result.
 * It then starts rendering. Since the bind result comes from the render callbacks,
 * isCallbackBindImmediately is false.
 */
package com.cmcm.cmgame.adnew.tt.toutiao;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.GameLog;

public class TTInteractionAdResult extends AbstractAdResult<TTNativeExpressAd> {
    /**
     * Set by a successful render and never reset; a repeat bind then reports success at once,
     * before rendering again.
     */
    private boolean mRendered;


    public TTInteractionAdResult(@NonNull TTNativeExpressAd originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }


    @Override
    public void destroy() {
        super.destroy();

        if (originObj != null) {
            originObj.destroy();
        }
    }

    @Nullable
    @Override
    public View getView() {
        // The SDK presents this ad itself in onHandleShow, so there is nothing to add to a
        // container.
        return null;
    }

    @Override
    public void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener listener) {
        originObj.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                getAdOperationListenerProxy().onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                getAdOperationListenerProxy().onAdShowed();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is reported, with action 40, and logged. The listener gets
                // a failed bind callback.
                reportRenderFail(TTInteractionAdResult.this, (byte) 40);
                GameLog.d(TAG, "TTInteractionAdResult onRenderFail , code : " + code + ", msg : " + msg);
                getAdOperationListenerProxy().onBindAdCallback(false);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mRendered = true;
                getAdOperationListenerProxy().onBindAdCallback(true);
            }

            @Override
            public void onAdDismiss() {
                // Dismissal is treated as a close, which goes to the listener and to exposedActon
                // with code 3.
                getAdOperationListenerProxy().onAdClosed();
            }
        });
        if (mRendered) {
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
        originObj.render();
    }

    @Override
    public boolean isCallbackBindImmediately() {
        return false;
    }


    @Override
    public void onHandleShow(Activity activity) {
        if (originObj != null) {
            // Unlike the banner and feed results, no container or parent check applies; the ad is
            // shown over the given activity.
            originObj.showInteractionExpressAd(activity);
        }
    }

    /**
     * A static helper through which the anonymous listener reports via its enclosing result; the
     * byte is passed straight to report as the ad action.
     */
    private static void reportRenderFail(TTInteractionAdResult result, byte failState) {
        result.report(failState);
    }

}
