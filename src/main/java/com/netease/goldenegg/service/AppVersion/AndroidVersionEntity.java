/*
 * Gson model of the android object in the app-version response, holding four strings: latest,
 * upgrade_required_if_le, the upgrade tip and a url.
 */
package com.netease.goldenegg.service.AppVersion;

import com.google.gson.annotations.SerializedName;

public class AndroidVersionEntity {
    @SerializedName("latest")
    public String latestVersion;

    @SerializedName("upgrade_required_if_le")
    public String requiredVersion;

    @SerializedName("upgrade_tip")
    public String changeLog;

    @SerializedName("url")
    public String url;
}
