package com.netease.goldenegg.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Short vertical slide animations for views that appear over the page.
 */
public class SlideInOutUtil {
    private static final long DURATION_MILLIS = 300;

    public static void slideInFromBottom(View view) {
        view.startAnimation(slide(1f, 0f));
    }

    public static void slideOutToBottom(View view) {
        view.startAnimation(slide(0f, 1f));
    }

    // The y values are fractions of the view's own height.
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION_MILLIS);
        return animation;
    }
}
