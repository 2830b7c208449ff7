/*
 * A loading dialog that cannot be cancelled and does not dim the screen. It shows text supplied
 * beforehand under an image that spins until the dialog is dismissed.
 */
package com.netease.goldenegg.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.goldenegg.R;

public class CommonLoadingDialog extends Dialog {
    private String mText;
    private ValueAnimator mAnimator;

    public CommonLoadingDialog(Activity context) {
        super(context, R.style.TransparentDialog);
    }

    /**
     * The text is only applied in onCreate, which runs on the first show, so call this before
     * show().
     */
    public void setLoadingText(String text) {
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Zero dim leaves the screen behind at full brightness.
        getWindow().setDimAmount(0);
        // Back presses and outside taps do not close it, so the owner has to call dismiss.
        setCancelable(false);
        ((TextView) findViewById(R.id.text)).setText(mText);
        // A turn from 0 to 360 degrees in 1000 ms with a linear interpolator repeats as a steady
        // one-turn-per-second spin, with no easing at each loop.
        mAnimator = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.loading), "rotation", 0F, 360F);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
        // The animator repeats forever, so it is cancelled on dismiss rather than left running.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
            }
        });
    }
}
