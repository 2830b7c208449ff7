/*
 * Builds a native feed ad from an inflated layout. The image, title, description and logo are
 * filled from the SDK ad, and the container is registered with the SDK for show and click
 * callbacks. The layout is inflated lazily and only once, using the activity held by
 * ActivityHolder rather than the one passed to bind. The base class fires the bind callback right
 * after onBind. show attaches the container to the banner container from the bind params if it has
 * no parent yet.
 */
package com.cmcm.cmgame.adnew.tt.toutiao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.utils.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAdResult extends AbstractAdResult<TTFeedAd> {

    private TextView descView;
    private ImageView imageView;
    private ImageView logoView;
    private TextView titleView;


    public TTFeedAdResult(@NonNull TTFeedAd originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    /**
     * Root of the inflated layout; it is null until inflateViews first runs, after which it and
     * the four child views are reused.
     */
    private ViewGroup container;

    // 首次使用时加载广告布局
    private void inflateViews() {
        if (container == null) {
            // Inflated with a null parent, so onHandleShow can later add the container to any
            // ViewGroup.
            container = (ViewGroup) LayoutInflater.from(ActivityHolder.getActivity()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null);
            imageView = container.findViewById(R.id.cmgame_sdk_flow_ad_image);
            logoView = container.findViewById(R.id.cmgame_sdk_ad_logo);

            descView = container.findViewById(R.id.cmgame_sdk_ad_desc);
            titleView = container.findViewById(R.id.cmgame_sdk_ad_title);
        }
    }

    @Nullable
    @Override
    public View getView() {
        // Inflating here lets a caller get the view before bindAd, though it has no ad content
        // until onBind fills it.
        inflateViews();
        return container;
    }

    @Override
    public void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener listener) {
        inflateViews();
        // Only the first image is used, and only when its URL is non-empty; otherwise the image
        // view is left unchanged.
        if (originObj.getImageList() != null && !originObj.getImageList().isEmpty()
                && !TextUtils.isEmpty(originObj.getImageList().get(0).getImageUrl())) {
            ImageLoader.load(ActivityHolder.getActivity(), originObj.getImageList().get(0).getImageUrl(), imageView);
        }

        descView.setText(originObj.getDescription());
        titleView.setText(originObj.getTitle());

        logoView.setImageBitmap(originObj.getAdLogo());

        // Only the image view is passed, as both the clickable and the creative view list given to
        // the SDK.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        originObj.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                getAdOperationListenerProxy().onAdClicked();
            }

            // Both click kinds map to the same proxy call, so the base class reports only the
            // first click of either kind.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                getAdOperationListenerProxy().onAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                getAdOperationListenerProxy().onAdShowed();
            }
        });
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

        if (adParams == null || adParams.getBannerContainer() == null) {
            return;
        }

        adParams.getBannerContainer().addView(adView);
    }


}
