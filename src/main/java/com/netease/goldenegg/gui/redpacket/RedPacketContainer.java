/*
 * A full-screen ConstraintLayout overlay that holds the red packet component and its first-lap tip
 * bubble, registers itself with the RedPacketManager singleton when built, and can be moved
 * between activities. Touches on the overlay start the red packet timer on down and move, and
 * every event is then passed to the first child of its parent. attachToGameActivity and
 * detachFromGameActivity reparent the overlay and rescale the component's margins between
 * orientations using the screen size captured in the constructor, with mLastOrientation recording
 * which orientation the current margins were computed for.
 */
package com.netease.goldenegg.gui.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.goldenegg.R;

/**
 * A complete redpacket component with golden-egg effect.
 */
public class RedPacketContainer extends ConstraintLayout {
    private static final String TAG = RedPacketContainer.class.getName();

    private RedPacketLayout mRedPacketComponent;
    private TextView mFirstLapTipView;
    /**
     * Starts as portrait, matching the margins of the layout as inflated.
     */
    private int mLastOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Real display size read once at construction and treated as the portrait size; both stay 0 if
     * no WindowManager is available.
     */
    private int portraitScreenWidth;
    private int portraitScreenHeight;

    public RedPacketContainer(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.red_packet_container, this, true);
        mRedPacketComponent = findViewById(R.id.animation_view);
        mFirstLapTipView = findViewById(R.id.firstLapTip);

        // Each new container replaces the manager's container and timer, so the most recently
        // built container is the one the manager drives.
        RedPacketManager.getInstance().init(this);
        // Loads the animation JSON here, before anything can call setAnimationData, which needs
        // it.
        mRedPacketComponent.initAnimationSetting(context);
        mRedPacketComponent.setOnClickListener(new RedPacketOnClickListener(this));
        mRedPacketComponent.setFirstLapTipView(mFirstLapTipView);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down and move start the timer, but every action is forwarded below, and
                // returning true keeps the overlay receiving the rest of each gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    RedPacketManager.getInstance().run();
                }
                ViewGroup viewGroup = (ViewGroup) getParent();
                // The overlay expects to sit above its parent's first child, which gets each touch
                // event passed on directly.
                View view = viewGroup.getChildAt(0);
                view.dispatchTouchEvent(event);
                return true;
            }
        });

        Point outSize = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(outSize);
        }
        portraitScreenWidth = outSize.x;
        portraitScreenHeight = outSize.y;
        Log.d(TAG, "screenWidth=" + portraitScreenWidth + " screenHeight=" + portraitScreenHeight);
    }


    public RedPacketLayout getRedPacketComponent() {
        return mRedPacketComponent;
    }


    public void attachToGameActivity(Activity gameActivity) {
        // Any running reward animation is stopped before the view leaves its parent.
        mRedPacketComponent.cancelRewardAnimation();

        ViewGroup oldParent = (ViewGroup) this.getParent();
        if (oldParent != null) {
            oldParent.removeView(this);
        }

        ViewGroup.LayoutParams oldLayoutParams = this.getLayoutParams();
        // The overlay carries its own layout params over to the game activity's content.
        gameActivity.addContentView(this, oldLayoutParams);

        int orientation = gameActivity.getResources().getConfiguration().orientation;
        ConstraintLayout.LayoutParams oldRedPacketParams
                = (ConstraintLayout.LayoutParams) mRedPacketComponent.getLayoutParams();
        // Margins change only when the game activity's orientation differs from the one they were
        // last computed for; otherwise the same params object comes back.
        ConstraintLayout.LayoutParams newRedPacketParams
                = convertLayoutParams(oldRedPacketParams, mLastOrientation, orientation);
        mRedPacketComponent.setLayoutParams(newRedPacketParams);
        mLastOrientation = orientation;
    }


    /**
     * Margins are converted back to portrait before the view is re-added to the activity it was
     * built in.
     */
    public void detachFromGameActivity(Activity gameActivity) {
        mRedPacketComponent.cancelRewardAnimation();

        ViewGroup oldParent = (ViewGroup) this.getParent();
        if (oldParent != null) {
            oldParent.removeView(this);
        }

        ConstraintLayout.LayoutParams oldLayoutParams
                = (ConstraintLayout.LayoutParams) mRedPacketComponent.getLayoutParams();
        ConstraintLayout.LayoutParams newLayoutParams
                = convertLayoutParams(oldLayoutParams, mLastOrientation, Configuration.ORIENTATION_PORTRAIT);
        // getContext() has to be the Activity this overlay was built with, since the next step
        // casts it and adds the overlay to that activity's content.
        mRedPacketComponent.setLayoutParams(newLayoutParams);

        ((Activity) getContext()).addContentView(this, this.getLayoutParams());
        // With portrait recorded here, the next attach converts from portrait.
        mLastOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Scales the margins so the component keeps its relative position: the top margin's share of
     * the old height becomes its share of the new height, and likewise for the left margin with
     * widths. Example, a 1080x1920 portrait screen turning landscape: screenHeight 1080,
     * screenWidth 1920, ratio 0.5625, so a top margin of 800 becomes 450 and a left margin of 100
     * becomes 177 after truncation.
     */
    private ConstraintLayout.LayoutParams convertLayoutParams(ConstraintLayout.LayoutParams oldLayoutParams, int oldOrientation, int orientation) {
        if (oldOrientation == orientation) {
            return oldLayoutParams;
        }
        // Works on a copy, leaving the params passed in unchanged.
        ConstraintLayout.LayoutParams newLayoutParams = new ConstraintLayout.LayoutParams(oldLayoutParams);
        int  oldTopMargin = newLayoutParams.topMargin;
        int  oldLeftMargin = newLayoutParams.leftMargin;
        Log.d(TAG, "oldTopMargin=" + oldTopMargin + " oldLeftMargin=" + oldLeftMargin);

        // In landscape the portrait width becomes the height and the portrait height becomes the
        // width.
        int screenHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? portraitScreenHeight : portraitScreenWidth;
        int screenWidth = orientation == Configuration.ORIENTATION_PORTRAIT ? portraitScreenWidth : portraitScreenHeight;

        float ratio = (float) screenHeight / screenWidth;
        float newTopMargin = oldTopMargin * ratio;
        float newLeftMargin = oldLeftMargin / ratio;
        Log.d(TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight);

        // Each margin is capped at the screen size minus a measured dimension of the component so
        // it cannot start past the far edge; before the component is measured that dimension is 0
        // and the cap is the full screen size.
        newLayoutParams.topMargin = Math.min((int)newTopMargin, screenHeight - mRedPacketComponent.getWidth());
        newLayoutParams.leftMargin = Math.min((int)newLeftMargin, screenWidth - mRedPacketComponent.getHeight());
        Log.d(TAG, "topMargin=" + newLayoutParams.topMargin + " leftMargin=" + newLayoutParams.leftMargin);

        return newLayoutParams;
    }

    /**
     * Posted to run later on the UI thread; the tip is placed 48 px right of and 140 px above the
     * component's margins, and hidden again after 5000 ms. Each call schedules its own hide.
     */
    public void displayBubble() {
        post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams firstLapTipParams = (ConstraintLayout.LayoutParams) mFirstLapTipView.getLayoutParams();
                firstLapTipParams.leftMargin = ((ConstraintLayout.LayoutParams)mRedPacketComponent.getLayoutParams()).leftMargin + 48;
                firstLapTipParams.topMargin = ((ConstraintLayout.LayoutParams)mRedPacketComponent.getLayoutParams()).topMargin - 140;
                mFirstLapTipView.setLayoutParams(firstLapTipParams);
                mFirstLapTipView.setVisibility(View.VISIBLE);
                // Created inside the posted runnable, so it is bound to the UI thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFirstLapTipView.setVisibility(GONE);
                    }
                }, 5000);
            }
        });
    }
}
