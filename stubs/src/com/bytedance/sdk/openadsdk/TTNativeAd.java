// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a native ad whose title, text,
// images and logo the app lays out itself (com/cmcm/cmgame/ad/FeedAdManager2, adnew/tt).
// No load hands one out (TTAdNative reports "no ad").
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    String getTitle();
    String getDescription();
    Bitmap getAdLogo();
    int getImageMode();
    int getInteractionType();
    List<TTImage> getImageList();
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);
}
