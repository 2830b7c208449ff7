/*
 * Contract for reacting when page URLs start or stop containing target strings.
 */
package com.netease.goldenegg.gui.listener;

import java.util.List;

public interface IWebViewUrlChangedListener {
    List<String> getTargetUrls();
    void onEnter(String url);
    void onLeave(String url);
}
