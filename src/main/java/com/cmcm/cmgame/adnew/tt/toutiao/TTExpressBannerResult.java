/*
 * Shows an express banner ad inside the banner container given in the bind params. onBind attaches
 * an interaction listener that maps SDK click, show and render-failure events onto the base proxy.
 * It also sets a dislike dialog that removes the banner and reports a close, and then starts
 * rendering. Because the bind result waits for a successful render, isCallbackBindImmediately is
 * false. show only attaches the SDK's express view to the container.
 */
package com.cmcm.cmgame.adnew.tt.toutiao;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.ad.DislikeDialog;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTExpressBannerResult extends AbstractAdResult<TTNativeExpressAd> {
    /**
     * Set by a successful render and never cleared, so a later bind reports success at once
     * instead of waiting for render.
     */
    private boolean mRendered;

    public TTExpressBannerResult(@NonNull TTNativeExpressAd originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (originObj != null) {
            // Releases the SDK ad; the base destroy does nothing itself.
            originObj.destroy();
        }
    }

    @Nullable
    @Override
    public View getView() {
        return originObj == null? null : originObj.getExpressAdView();
    }

    @Override
    public void onBind(@NonNull Activity activity, @Nullable final AdParams adParams, @Nullable IAdOperationListener listener) {
        originObj.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                // A render failure is passed on as a show failure, not as a failed bind, so no
                // bind callback comes from this path.
                getAdOperationListenerProxy().onAdShowFailed();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mRendered = true;
                getAdOperationListenerProxy().onBindAdCallback(true);
            }
        });
        DislikeDialog dislikeDialog = new DislikeDialog(activity, originObj.getFilterWords());
        dislikeDialog.setCallback(new DislikeDialog.DislikeCallback() {
            @Override
            public void onWordSelected(FilterWord word) {
                // Uses the params captured at bind time. Without a container the view stays where
                // it is, but the close is still reported.
                if (adParams != null && adParams.getBannerContainer() != null) {
                    adParams.getBannerContainer().removeView(getView());
                }
                getAdOperationListenerProxy().onAdClosed();
            }
        });
        originObj.setDislikeDialog(dislikeDialog);
        // On a repeat bind after an earlier successful render, success is reported before render()
        // is called again.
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
        View adView = getView();
        if (adView == null) {
            return;
        }

        // 已经被添加到其他容器中时不再重复添加
        if (adView.getParent() != null) {
            return;
        }

        // Nothing is shown without a container, and nothing is shown while the SDK has no express
        // view.
        if (adParams == null || adParams.getBannerContainer() == null) {
            return;
        }

        adParams.getBannerContainer().addView(adView);
    }


}
