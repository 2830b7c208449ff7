/*
 * Implements the visibility callbacks by showing the red packet container passed to the
 * constructor whenever onShow is called.
 */
package com.netease.goldenegg.gui.listener;

import android.view.View;

import com.netease.goldenegg.gui.redpacket.RedPacketContainer;

public class CmGameViewVisibilityChangedListener implements IViewVisibilityChangedListener {
    private RedPacketContainer redPacketContainer;



    public CmGameViewVisibilityChangedListener(RedPacketContainer container) {
        redPacketContainer = container;
    }

    @Override
    public void onShow() {
        redPacketContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
    }
}
