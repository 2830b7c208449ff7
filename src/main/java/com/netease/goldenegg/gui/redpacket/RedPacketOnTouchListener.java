/*
 * Lets a view inside a ConstraintLayout be dragged with a finger and treats a short tap as a
 * click. On down it records the raw touch point and the finger's offset from the view's left and
 * top margins. Each move rewrites those margins, clamped so the view stays inside its parent. On
 * up, a finger that moved less than touchSlop on both axes fires the click listener. While the tip
 * text view is visible, dragging asks the red packet container to show its bubble.
 */
package com.netease.goldenegg.gui.redpacket;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RedPacketOnTouchListener implements View.OnTouchListener {
    private float downX = 0;
    private float downY = 0;
    private int xDelta;
    private int yDelta;
    /**
     * Strict per-axis limit in pixels: a release exactly touchSlop away from the down point is not
     * a click.
     */
    private int touchSlop;
    private View.OnClickListener clickListener;
    private TextView firstLapTipView;

    RedPacketOnTouchListener(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFirstLapTipView(TextView firstLapTipView) {
        this.firstLapTipView = firstLapTipView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) v
                        .getLayoutParams();
                // Offset from the view's top-left margin to the finger, so the view keeps its grab
                // point while moving; e.g. finger at raw x 300 with leftMargin 250 gives xDelta
                // 50.
                xDelta = X - lParams.leftMargin;
                yDelta = Y - lParams.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downX) < touchSlop
                        && Math.abs(event.getRawY() - downY) < touchSlop) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int newLeftMargin = X - xDelta;
                int newTopMargin = Y - yDelta;
                // Clamp to the parent's bounds; e.g. parent 1080 wide, view 200 wide, a computed
                // margin of 950 becomes 880 and a negative one becomes 0.
                newLeftMargin = newLeftMargin < 0 ? 0
                        : Math.min(newLeftMargin, ((View) v.getParent()).getWidth()
                                - v.getWidth());
                newTopMargin = newTopMargin < 0 ? 0
                        : Math.min(newTopMargin, ((View) v.getParent()).getHeight()
                                - v.getHeight());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v
                        .getLayoutParams();
                layoutParams.leftMargin = newLeftMargin;
                layoutParams.topMargin = newTopMargin;
                v.setLayoutParams(layoutParams);
                if (firstLapTipView != null && firstLapTipView.getVisibility() == View.VISIBLE) {
                    RedPacketManager.getInstance().getRedPacketContainer().displayBubble();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this listener, so the click is
        // delivered only through clickListener.
        return true;
    }
}
