/*
 * Called by CmGameLayout when its back button or title is tapped.
 */
package com.netease.goldenegg.cmgame;

public interface ICmGameLayoutOnCloseListener {
    void onClose();
}
