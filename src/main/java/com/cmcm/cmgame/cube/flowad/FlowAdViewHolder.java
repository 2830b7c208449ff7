/*
 * Row holder for a feed ad cube that stays collapsed until an ad view is available. loadAd asks
 * the IFlowAdLoader for an ad, binds it into adContainer and, if it yields a view, swaps that view
 * in and expands the content. Closing the ad collapses it again. bindItem registers a
 * CubeVisibilityManager listener, and onRecycled removes it.
 */
package com.cmcm.cmgame.cube.flowad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.SimpleAdListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.common.view.cubeview.CubeVisibilityManager;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.IFlowAdLoader;
import com.cmcm.cmgame.utils.ViewUtil;

public class FlowAdViewHolder extends BaseCubeViewHolder implements FlowAdView {

    /**
     * 内部内容布局
     */
    private ViewGroup contentLayout;
    /**
     * 广告加载后的父控件
     */
    private FrameLayout adContainer;

    private final IFlowAdLoader adLoader;

    /**
     * Set to true once a visibility other than VISIBLE is reported; nothing in this class resets
     * it.
     */
    private boolean adShown = false;

    private CubeVisibilityManager.VisibilityListener visibilityListener = new CubeVisibilityManager.VisibilityListener() {
        @Override
        public void onVisibilityChanged(int visibility) {
            if (visibility != View.VISIBLE) {
                adShown = true;
            }
        }
    };

    public FlowAdViewHolder(@NonNull View itemView, IFlowAdLoader flowAdLoader) {
        super(itemView);
        adLoader = flowAdLoader;

        bindViews();
    }

    private void bindViews() {
        contentLayout = itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = itemView.findViewById(R.id.cmgame_sdk_ad_container);

        collapseContent();
    }

    /**
     * Zero size plus GONE, so the row takes no space; used at creation and when the ad closes.
     */
    private void collapseContent() {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.height = 0;
        lp.width = 0;
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(lp);
    }

    @Override
    public FlowAdPresenter createPresenter() {
        return new FlowAdPresenter(this);
    }

    @Override
    public void onRecycled() {
        CubeVisibilityManager.getInstance().removeListener(visibilityListener);
    }

    @Override
    public void bindItem(CubeLayoutInfo item, CubeAdapter cubeAdapter, int position) {
        super.bindItem(item, cubeAdapter, position);
        
        // 监听itemView显示状态
        CubeVisibilityManager.getInstance().addListener(visibilityListener);
    }

    private void expandContent() {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(lp);
    }

    @Override
    public void loadAd(String cid) {
        // Without a loader nothing is requested and the content stays collapsed.
        if (adLoader == null) {
            return;
        }
        // Width is the screen width in dp minus 30, so a 360 dp screen gives 330 dp.
        AdParams adParam = AdParams.createBuild()
                .setBannerContainer(adContainer)
                .setWidthDp(DensityUtil.getWidthInDp(ActivityHolder.getContext()) - 30)
                .build();
        // 信息流广告展示
        adLoader.loadAd(cid, new IFlowAdLoader.Callback() {
            @Override
            public void onAdLoaded(AbstractAdResult<?> adResult) {
                // The context of adContainer is cast to Activity, so the item view must be
                // inflated with an Activity context.
                adResult.bindAd((Activity) adContainer.getContext(), adParam, new SimpleAdListener() {
                    @Override
                    public void onAdClosed() {
                        collapseContent();
                    }
                });

                View adView = adResult.getView();
                if (adView != null) {
                    // A View can have only one parent, so the ad view is detached from any earlier
                    // one, and old ad views are cleared before it is added.
                    ViewUtil.removeFromParent(adView);

                    adContainer.removeAllViews();
                    adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Expands only when a view was added; a result with no view leaves the row
                    // collapsed.
                    expandContent();
                }
            }
        });
    }
}
