/*
 * Exposes a stored user record as a GetOne handler; once registered, the reflection scanner
 * derives the api "user" from this package, so the handler answers "/user/_id" and looks the
 * record up in user storage by the id it receives.
 */
package com.netease.goldenegg.combee.entity.hierarchy.user;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;

public class UserEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar_image_url")
    public String avatarImageUrl;

    @SerializedName("create_time")
    public long createTime;

    private static final String TAG = UserEntity.class.getName();

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String entityId) {
        Log.d(TAG, "get user");
        UserEntity userEntity = DataContext.getUserStorage().getSync(entityId);
        if (userEntity != null) {
            return RequestHandlerResult.createSingleEntity(userEntity);
        } else {
            return RequestHandlerResult.createSingleEntity(new UserEntity());
        }
    }
}
