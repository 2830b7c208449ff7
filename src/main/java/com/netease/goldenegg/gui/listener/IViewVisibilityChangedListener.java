/*
 * Callback pair for a view becoming shown or hidden.
 */
package com.netease.goldenegg.gui.listener;

public interface IViewVisibilityChangedListener {
    void onShow();
    void onHide();
}
