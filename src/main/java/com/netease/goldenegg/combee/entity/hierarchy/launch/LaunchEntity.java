/*
 * Decides what kind of launch this is and keeps the auth token and the recent personal page view
 * time in key-value storage. getOne reads both and, when a token exists, compares a stored version
 * string with the app version to tell an update from a fresh install. patchToken writes the values
 * and deleteToken removes the token, which the next getOne then reports as
 * LaunchAfterInstallation.
 */
package com.netease.goldenegg.combee.entity.hierarchy.launch;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.storage.KeyValueStorage;

public class LaunchEntity {
    /**
     * Storage keys shared by the getOne reads and the patchToken writes.
     */
    public static transient String authTokenKey = "authentication_token";
    public static transient String recentPersonalPageViewTimeKey = "recent_personal_page_view_time";

    private LaunchTypeEnum type;

    @SerializedName("recent_personal_page_view_time")
    private String recentPersonalPageViewTime;

    @SerializedName("auth_token")
    private String authToken;

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String id){
        if(!id.equals(EntityHierarchyConstant.getOnlyOneId())){
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("launcher only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }

        LaunchEntity entity = new LaunchEntity();
        entity.type = LaunchTypeEnum.NormalLaunch;
        entity.recentPersonalPageViewTime = KeyValueStorage.getInstance().getString(recentPersonalPageViewTimeKey);

        String authToken = KeyValueStorage.getInstance().getString(authTokenKey);
        // Without a token every launch counts as after installation and the stored version is not
        // written, so the first getOne after a token is saved also reports
        // LaunchAfterInstallation.
        if( authToken==null || authToken.length()==0 ){
            entity.authToken = "";
            entity.type = LaunchTypeEnum.LaunchAfterInstallation;
        }else{
            entity.authToken = authToken;

            String versionName = "1.2.3";
            String versionInStorage = KeyValueStorage.getInstance().getString("version");
            // Trace: a stored null gives LaunchAfterInstallation and a stored 1.2.2 gives
            // LaunchAfterUpdate, and both record 1.2.3; a stored 1.2.3 keeps NormalLaunch without
            // writing.
            if( versionInStorage==null ){
                entity.type = LaunchTypeEnum.LaunchAfterInstallation;
                KeyValueStorage.getInstance().setValueAsync("version", versionName);
            }else if(!versionName.equals(versionInStorage)){
                entity.type = LaunchTypeEnum.LaunchAfterUpdate;
                KeyValueStorage.getInstance().setValueAsync("version", versionName);
            }
        }

        return RequestHandlerResult.createSingleEntity(entity);
    }

    @ProcessorType(Message.OperationEnum.Patch)
    private static RequestHandlerResult patchToken(LaunchEntity entity){
        try {
            // Null or empty fields are skipped, so a patch cannot clear a stored value; only
            // deleteToken clears the token. Writes are synchronous and storage exceptions become
            // error results.
            if (entity != null && entity.authToken != null && entity.authToken.length()!=0) {
                KeyValueStorage.getInstance().setValueSync(authTokenKey, entity.authToken);
            }

            if (entity != null && entity.recentPersonalPageViewTime != null && entity.recentPersonalPageViewTime.length()!=0) {
                KeyValueStorage.getInstance().setValueSync(recentPersonalPageViewTimeKey, entity.recentPersonalPageViewTime);
            }
        }catch (Exception e){
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }

        return RequestHandlerResult.createSingleEntity(entity);
    }

    @ProcessorType(Message.OperationEnum.Delete)
    private static RequestHandlerResult deleteToken(String id){
        // The id is not checked; the token key is removed asynchronously and an entity with all
        // fields null is returned.
        KeyValueStorage.getInstance().deleteKeyAsync(authTokenKey);

        return RequestHandlerResult.createSingleEntity(new LaunchEntity());
    }
}
