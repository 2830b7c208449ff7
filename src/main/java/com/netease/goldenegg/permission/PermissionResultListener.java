/*
 * Callback for PermissionProxy results; getName is the map key, so equal names replace each other.
 */
package com.netease.goldenegg.permission;

/**
 * 权限申请的回调
 */
public interface PermissionResultListener {
    String getName();
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults); // 权限回调的回调
}
