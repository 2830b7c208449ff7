/*
 * Gson-mapped user profile, fetched and patched by UserService; createTime is a long read from the
 * create_time key.
 */
package com.netease.goldenegg.service.User;

import com.google.gson.annotations.SerializedName;

public class UserEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("avatar_image_url")
    public String avatarImageUrl;
}
