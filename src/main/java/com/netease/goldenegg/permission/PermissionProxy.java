/*
 * Requests Android runtime permissions for one activity, asking only for those not yet granted,
 * and relays the results to named listeners. The owner must pass the activity's permission results
 * into onRequestPermissionsResult; that is the only path by which listeners hear anything.
 * Listeners live in a map keyed by name and stay there until they are unregistered.
 */
package com.netease.goldenegg.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionProxy {

    Activity mActivity;

    /**
     * Never assigned, so every request goes out with the int default of 0.
     */
    private static int PERMISSIONS_REQUEST_CODE;
    /**
     * Keyed by getName(), so registering a second listener with the same name replaces the first.
     */
    Map<String, PermissionResultListener> listeners = new HashMap<>();

    public PermissionProxy(Activity activity) {
        mActivity = activity;
    }

    public String[] requestPermissions(String[] permissions) {
        // 只申请还没有的权限
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(mActivity.getApplicationContext(), permission);
            // 0 is the value Android uses for a granted permission, so any other state is kept for
            // the request.
            int PERMISSION_GRANTED = 0;
            if (permissionState != PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        // Converts the list's Object[] into a String[] for the system call.
        String[] newPermission = Arrays.copyOf(permissionList.toArray(), permissionList.size(), String[].class);
        // If everything is already granted, no dialog is requested, and the empty array returned
        // tells the caller so.
        if (newPermission.length > 0) {
            ActivityCompat.requestPermissions(mActivity, newPermission, PERMISSIONS_REQUEST_CODE);
        }

        return newPermission;
    }

    /**
     * Registers the listener only when a request actually went out. If all permissions were
     * already held, the caller gets an empty array and no callback.
     */
    public String[] requestPermissions(String[] permissions, PermissionResultListener listener) {
        String[] newPermission = requestPermissions(permissions);
        if (newPermission != null && newPermission.length > 0) {
            registerPermissionResultListener(listener);
        }

        return newPermission;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Every registered listener receives every result, whatever its requestCode or
        // permissions. Listeners are not removed after being called.
        for (PermissionResultListener listener : listeners.values()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void registerPermissionResultListener(PermissionResultListener listener) {
        listeners.put(listener.getName(), listener);
    }

    public void unregisterPermissionResultListener(PermissionResultListener listener) {
        listeners.remove(listener.getName());
    }
}
