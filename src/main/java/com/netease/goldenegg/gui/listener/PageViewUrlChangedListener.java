/*
 * Shows the red packet container while the page web view is on the game-list target and makes it
 * invisible when it leaves. The web view client matches finished URLs against getTargetUrls and
 * calls onEnter with the new URL or onLeave with the old one, so both methods receive the URL that
 * contains the target.
 */
package com.netease.goldenegg.gui.listener;

import android.util.Log;
import android.view.View;

import com.netease.goldenegg.gui.redpacket.RedPacketContainer;

import java.util.ArrayList;
import java.util.List;

public class PageViewUrlChangedListener implements IWebViewUrlChangedListener {

    private RedPacketContainer mRedPacketContainer;

    private List<String> targetUrls;

    public PageViewUrlChangedListener(RedPacketContainer redPacketContainer) {
        mRedPacketContainer = redPacketContainer;
        targetUrls = new ArrayList<>();
        targetUrls.add("file:///android_asset/web/index.html#/game-list");
    }

    @Override
    public List<String> getTargetUrls() {
        return targetUrls;
    }

    @Override
    public void onEnter(String url) {
        // Matching is by substring, so a URL with more text after the target string still counts.
        if (url.contains("file:///android_asset/web/index.html#/game-list")) {
            Log.d("PageWebViewClient", "PageViewUrlChangedListener set redPacketContainer VISIBLE");
            mRedPacketContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeave(String url) {
        if (url.contains("file:///android_asset/web/index.html#/game-list")) {
            Log.d("PageWebViewClient", "PageViewUrlChangedListener set redPacketContainer INVISIBLE");
            mRedPacketContainer.setVisibility(View.INVISIBLE);
        }
    }

}
