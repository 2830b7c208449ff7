/*
 * Checks whether any activity matches an intent under MATCH_DEFAULT_ONLY, the same matching
 * startActivity uses, by testing that the resolved list is non-empty.
 */
package com.netease.goldenegg.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtil {
    public static boolean canPerformIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (resolveInfos.size() > 0);
    }
}
