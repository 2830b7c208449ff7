/*
 * Gson-mapped guest login details, serialized under the mac, device_id and sign keys.
 */
package com.netease.goldenegg.service.UserSession;

import com.google.gson.annotations.SerializedName;

public class GuestLoginSourceEntity {
    @SerializedName("mac")
    public String macAddress;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("sign")
    public String sign;
}
