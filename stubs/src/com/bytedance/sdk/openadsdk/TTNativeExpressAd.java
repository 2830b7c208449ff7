// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a template-rendered (express) feed,
// banner or interstitial ad, as com/cmcm/cmgame/ad and adnew/tt use it. No load hands one out
// (TTAdNative reports "no ad"), so the members are declared and never run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.List;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial's listener: the express callbacks plus its dismissal. */
    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    int getImageMode();
    int getInteractionType();
    List<FilterWord> getFilterWords();
    void setDislikeDialog(TTDislikeDialogAbstract dialog);
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
    void setExpressInteractionListener(ExpressAdInteractionListener listener);
    void render();
    View getExpressAdView();
    void showInteractionExpressAd(Activity activity);
    void destroy();
}
