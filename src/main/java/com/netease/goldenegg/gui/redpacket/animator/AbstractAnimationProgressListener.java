/*
 * Animator listener base that adds an optional progress callback, empty unless overridden.
 */
package com.netease.goldenegg.gui.redpacket.animator;

import android.animation.Animator;

public abstract class AbstractAnimationProgressListener implements Animator.AnimatorListener {
    public void onProgressUpdated(float progress) {
        // do nothing
    }
}
