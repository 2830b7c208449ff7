/*
 * Hosts the task page. onCreate styles the status bar, adds a TaskFragment to taskViewContainer,
 * and prepares a local broadcast receiver and a PermissionProxy. The receiver is registered in
 * onResume and removed in onPause, so its two events are handled only while the activity is
 * resumed. Key presses go to the fragment first, and it consumes back while its web view has
 * history. Permission results are forwarded to the proxy, which the calendar reminder path also
 * uses. Destroying the activity triggers the red packet manager's run step.
 */
package com.netease.goldenegg.gui.taskpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.goldenegg.R;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.gui.redpacket.RedPacketManager;
import com.netease.goldenegg.permission.PermissionProxy;
import com.netease.goldenegg.util.ActivityUtil;
import com.netease.goldenegg.util.CalendarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Arrays;

public class TaskActivity extends FragmentActivity {
    private static final String TAG = TaskActivity.class.getName();

    private TaskFragment mTaskFragment;

    PermissionProxy mPermissionProxy;
    LocalBroadcastManager localBroadcastManager;
    IntentActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG,"onCreate");

        // fix status bar style
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Clearing FLAG_FULLSCREEN keeps the translucent, light-mode status bar visible over the
        // page.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // init task view fragment
        setContentView(R.layout.activity_task);
        mTaskFragment = TaskFragment.newInstance();
        // The tag "TaskFragment" names this instance in the fragment manager. mTaskFragment keeps
        // the reference that onKeyDown relies on.
        getSupportFragmentManager().beginTransaction().add(R.id.taskViewContainer, mTaskFragment, "TaskFragment").commit();

        // init localBroadcastManager
        localBroadcastManager = LocalBroadcaster.getLocalBroadcastManager();
        // One receiver instance is reused, so the object passed to registerReceiver is the same
        // one later unregistered.
        receiver = new IntentActionReceiver();

        mPermissionProxy = new PermissionProxy(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerBroadcastIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterBroadcastIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RedPacketManager.getInstance().run();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with web history: the fragment navigates back and returns true, and nothing more
        // happens. Back without history: the fragment returns false and the activity finishes. Any
        // other key: the fragment returns false and the default handling decides the result.
        if(!mTaskFragment.onKeyDown(keyCode, event)){
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }

            finish();
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d(TAG, "request permissions " + Arrays.toString(permissions) +
                " result: "+ Arrays.toString(grantResults));

        // An empty permissions array carries no result to forward, so the proxy is not called.
        if (permissions.length == 0) {
            Log.i(TAG, "empty request permissions");
            return;
        }

        try {
            mPermissionProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            Log.e(TAG, "request permissions error" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context,TaskActivity.class);
        // NEW_TASK lets callers start this page from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * ************************* BroadcastReceiver ******************************
     */
    private void registerBroadcastIntent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("switch-game-view-event");
        intentFilter.addAction("create-calendar-reminder-event");

        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterBroadcastIntent() {

        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    class IntentActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only these two actions, so every intent reaching here has one of
            // them.
            switch (intent.getAction()) {

                case "switch-game-view-event":
                    finish();
                    break;
                case "create-calendar-reminder-event":
                    // The reminder is created only when this activity is reported as foreground.
                    // It is given mPermissionProxy, the same proxy that receives this activity's
                    // permission results.
                    if (ActivityUtil.isForeground(TaskActivity.class))
                        CalendarUtil.createCheckInCalendarReminder(mPermissionProxy);
            }
        }
    }

}
