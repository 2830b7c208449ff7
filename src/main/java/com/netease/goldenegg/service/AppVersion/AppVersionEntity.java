/*
 * Top-level app-version response; only its android object is mapped.
 */
package com.netease.goldenegg.service.AppVersion;

import com.google.gson.annotations.SerializedName;

public class AppVersionEntity {

    @SerializedName("android")
    public AndroidVersionEntity android;
}
