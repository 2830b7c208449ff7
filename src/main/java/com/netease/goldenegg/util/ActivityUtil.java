/*
 * Reports whether a given Activity class is the top activity of the most recent running task, by
 * comparing its class name with the top component ActivityManager returns.
 */
package com.netease.goldenegg.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.netease.goldenegg.GoldenEggApp;

import java.util.List;

public class ActivityUtil {
    /**
     * 判断某Activity是否处于前台显示状态
     * @param cls Activity类
     * @return true:在前台显示, false:未在前台显示/没有在后台运行
     */
    public static <T extends Activity> boolean isForeground(Class<T> cls) {
        Context context = GoldenEggApp.getMyApplication();
        // Without an application context there is nothing to query, so the answer is false.
        if (context == null || TextUtils.isEmpty(cls.getName())){
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the most recent one; an empty or null list also
        // gives false.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if(list != null && list.size() > 0) {
            ComponentName componentName = list.get(0).topActivity;
            if (cls.getName().equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
