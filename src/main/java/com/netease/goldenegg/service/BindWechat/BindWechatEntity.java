/*
 * Extends UserSessionEntity with a code field, so the binding call sends and parses the session
 * shape plus that code.
 */
package com.netease.goldenegg.service.BindWechat;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.service.UserSession.UserSessionEntity;

public class BindWechatEntity extends UserSessionEntity {

    @SerializedName("code")
    public String code;
}
