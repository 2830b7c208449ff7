/*
 * A ConstraintLayout showing one Lottie animation, a red packet for any round other than 6 and a
 * golden egg for round 6, with the reward amount written into the animation JSON, plus a round
 * counter. initAnimationSetting has to load both JSON sources first; setAnimationData then swaps
 * the animation when the round or reward changes and sets its progress, and playRewardAnimation
 * resumes it to the end. UI updates are posted to mUiUpdateHandler and run in the order posted.
 * Clicks go through a custom touch listener, and the first-lap tip is offered once per instance
 * unless the first-round task is already rewarded.
 */
package com.netease.goldenegg.gui.redpacket;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.netease.goldenegg.R;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.gui.redpacket.animator.AbstractAnimationProgressListener;
import com.netease.goldenegg.http.QueryCollection;
import com.netease.goldenegg.service.Task.TaskEntity;
import com.netease.goldenegg.service.Task.TaskService;
import com.netease.goldenegg.service.Task.TaskStatusEnum;
import com.netease.goldenegg.service.Task.TaskTypeEnum;
import com.netease.goldenegg.util.AssetUtil;

/**
 * A red packet with golden egg effect reward UI layout
 */
public class RedPacketLayout extends ConstraintLayout {
    private static final String TAG = RedPacketLayout.class.getName();

    /**
     * Created when the view is built, so it posts to that thread's looper, normally the UI thread.
     */
    private Handler mUiUpdateHandler = new Handler();

    /**
     * Both start at -1 so the first setAnimationData call always loads an animation.
     */
    private int currentRound = -1;
    private int currentReward = -1;
    /**
     * A round equal to this value plays the egg animation; any other value plays the packet.
     */
    private int totalRound = 6; // fixed to 6 rounds
    private String packetAnimationSource;
    private String goldenEggAnimationSource;

    private LottieAnimationView jsonAnimationView;
    private TextView currentRoundTextView;
    private TextView totalRoundTextView;
    private LinearLayout roundLayout;
    private RedPacketOnTouchListener onTouchListener;
    private AbstractAnimationProgressListener animationProgressListener;
    private boolean firstLapTipShowed = false;

    public RedPacketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.packet_golden_egg, this, true);
        jsonAnimationView = findViewById(R.id.packet);
        currentRoundTextView = findViewById(R.id.progress);
        totalRoundTextView = findViewById(R.id.total);
        roundLayout = findViewById(R.id.roundLayout);

        Point outSize = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(outSize);
        }

        // The animation is square and sized from the real screen width: 25% at 360 px or less, 20%
        // otherwise, so 360 gives 90 and 1080 gives 216.
        int size = (int)(outSize.x <= 360 ? outSize.x * 0.25 : outSize.x * 0.2);
        ConstraintLayout.LayoutParams jsonAnimationParams = (ConstraintLayout.LayoutParams) jsonAnimationView.getLayoutParams();
        jsonAnimationParams.width = size;
        jsonAnimationParams.height = size;
        jsonAnimationView.setLayoutParams(jsonAnimationParams);

        // setTextSize(float) takes scaled pixels, so a size of 216 gives 10.8 sp text.
        currentRoundTextView.setTextSize(size * 0.05f);
        totalRoundTextView.setTextSize(size * 0.05f);

        ConstraintLayout.LayoutParams roundParams = (ConstraintLayout.LayoutParams) roundLayout.getLayoutParams();
        // The round counter's bottom margin is 12% of the animation size, 25 px for a size of 216.
        roundParams.setMargins(0, 0, 0, (int)(size * 0.12));
        roundLayout.setLayoutParams(roundParams);

        ViewConfiguration vc = ViewConfiguration.get(context);
        int mTouchSlop=vc.getScaledTouchSlop();
        // The system touch slop, scaled for the display, goes to the touch listener, which also
        // receives clicks through setOnClickListener.
        onTouchListener = new RedPacketOnTouchListener(mTouchSlop);
        setOnTouchListener(onTouchListener);
    }


    public void setAnimationData(final int index, final int reward, final float progress) {
        // An animation is reloaded only when the round or reward differs from the last values
        // applied; otherwise only the progress changes.
        if (currentRound != index || currentReward != reward) {
            mUiUpdateHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "setAnimationData index=" + index + " reward=" + reward + " currentRound=" + currentRound);
                    currentReward = reward;
                    currentRound = index;
                    currentRoundTextView.setText(String.valueOf(currentRound));
                    String animationSource;
                    String assetName;
                    if (currentRound == totalRound) {
                        updateAnimationSetting(jsonAnimationView, "egg");
                        animationSource = generateAnimationWithReward(goldenEggAnimationSource, reward);
                        assetName = "egg-" + reward;
                    } else {
                        updateAnimationSetting(jsonAnimationView, "packet");
                        animationSource = generateAnimationWithReward(packetAnimationSource, reward);
                        assetName = "packet-" + reward;
                    }
                    // The asset name is passed as Lottie's cache key, so each type and reward
                    // pair, such as packet-50, gets its own cached composition.
                    jsonAnimationView.setAnimationFromJson(animationSource, assetName);
                }
            });
        }
        // Posted after the load runnable on the same handler, so the progress applies to the newly
        // loaded animation.
        setAnimationProgress(progress);
    }


    //
    // The progress is capped at 1 and mapped onto the first 35% of the animation.
    //
    public void setAnimationProgress(final float progress) {
        mUiUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: 0.5 maps to animation progress 0.175, and 1.4 is capped to 1 and maps
                // to 0.35. The listener gets the capped value and has to be registered through
                // AnimationProgressListener before any update runs.
                float fixedProgress = Math.min(progress, 1.0f);
                jsonAnimationView.setProgress((float) (fixedProgress * 0.35));
                animationProgressListener.onProgressUpdated(fixedProgress);
            }
        });
    }

    /**
     * resumeAnimation plays on from the progress set earlier, so the part after the first 35% runs
     * to the end.
     */
    public void playRewardAnimation() {
        mUiUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                jsonAnimationView.resumeAnimation();
            }
        });

        // Show first lap bubble
        if (!firstLapTipShowed && currentRound == 0) {
            // The flag is set before the reward check, so the check runs at most once per instance
            // even when it ends with no tip.
            firstLapTipShowed = true;
            // If user has been rewarded for the first round, no longer display tip.
            boolean isRewarded = isFirstPlayGameRewarded();
            // The lookup above blocks this thread until the task query returns or fails.
            if (isRewarded) {
                return;
            }
            // The bubble is shown through the container most recently registered with the manager.
            RedPacketManager.getInstance().getRedPacketContainer().displayBubble();
        }

    }


    /**
     * Unlike the other updates this is not posted, so it takes effect at once on the caller's
     * thread, ahead of any queued updates.
     */
    public void cancelRewardAnimation() {
        jsonAnimationView.cancelAnimation();
    }


    /**
     * Has to run before setAnimationData, which rewrites these sources; the container calls it in
     * its constructor.
     */
    public void initAnimationSetting(Context context) {
        packetAnimationSource = AssetUtil.loadAssets(context, "animation/packet/data.json");
        goldenEggAnimationSource = AssetUtil.loadAssets(context, "animation/egg/data.json");
    }


    private void updateAnimationSetting(LottieAnimationView animationView, String assetName) {
        // Image assets for the JSON are read from animation/packet/images or animation/egg/images.
        animationView.setImageAssetsFolder("animation/" + assetName + "/images");
    }


    /**
     * Registers the listener both for Lottie's animator events and for the capped progress values
     * from setAnimationProgress.
     */
    public void AnimationProgressListener(AbstractAnimationProgressListener animationProgressListener) {
        jsonAnimationView.addAnimatorListener(animationProgressListener);
        this.animationProgressListener = animationProgressListener;
    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Clicks are routed through the touch listener installed in initView, not through View's
        // own click handling.
        onTouchListener.setOnClickListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Log.d(TAG, "PacketGoldenEggLayout setVisibility " + visibility);
    }


    public void setFirstLapTipView(TextView tipView) {
        onTouchListener.setFirstLapTipView(tipView);
    }


    private String generateAnimationWithReward(String source, int reward) {
        // The pattern is a regex matching the literal text +188; every occurrence becomes a plus
        // sign followed by the reward, so a reward of 50 gives +50.
        String rewardText = "\\+188";
        String text = "+" + reward;
        return source.replaceAll(rewardText, text);
    }

    /**
     * Whether the first-round game play task has already been rewarded.
     */
    private boolean isFirstPlayGameRewarded() {
        // Users not on their first login are treated as rewarded
        if (!DataContext.getUserSessionStorage().getGlobalUserSession().isFirstLogin) {
            return true;
        }

        // The query blocks on its first emission; any exception is logged and treated as not
        // rewarded.
        try {
            QueryCollection<TaskEntity> taskEntityQueryCollection = TaskService.httpGetAll().blockingFirst();
            // Only the first entity is checked; an empty result, or a first task of another type
            // or status, returns false, which lets the tip show.
            if (taskEntityQueryCollection.entities.length > 0) {
                TaskEntity taskEntity = taskEntityQueryCollection.entities[0];
                if (taskEntity.currencyType == TaskTypeEnum.FirstRoundGamePlay) {
                    if (taskEntity.status == TaskStatusEnum.Rewarded) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "query first play game reward error" + e.toString());
            e.printStackTrace();
        }

        return false;
    }

}
