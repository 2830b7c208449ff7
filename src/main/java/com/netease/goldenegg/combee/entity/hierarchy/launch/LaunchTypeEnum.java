/*
 * Launch kinds reported by LaunchEntity, serialized as uppercase JSON strings such as
 * NORMAL_LAUNCH.
 */
package com.netease.goldenegg.combee.entity.hierarchy.launch;

import com.google.gson.annotations.SerializedName;

public enum LaunchTypeEnum {
    @SerializedName(value="LAUNCH_AFTER_INSTALLATION")
    LaunchAfterInstallation,

    @SerializedName(value="LAUNCH_AFTER_UPDATE")
    LaunchAfterUpdate,

    @SerializedName(value="NORMAL_LAUNCH")
    NormalLaunch,
}
