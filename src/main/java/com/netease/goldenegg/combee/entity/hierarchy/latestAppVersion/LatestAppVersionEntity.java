/*
 * Reports the newest Android app version and records versions the user skips. getOne fetches
 * version data over HTTP and takes the required version when it is newer than the current one,
 * otherwise the latest version. It then marks that version Installed, Skipped or New against the
 * current version and the skipped names kept in key-value storage. skipUpdate adds a name to that
 * stored set, so a later getOne reports it as Skipped.
 */
package com.netease.goldenegg.combee.entity.hierarchy.latestAppVersion;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.service.AppVersion.AppVersionEntity;
import com.netease.goldenegg.service.AppVersion.AppVersionService;
import com.netease.goldenegg.storage.KeyValueStorage;

import java.util.HashSet;
import java.util.Set;

public class LatestAppVersionEntity {
    /**
     * Storage key for the set of version names the user chose to skip; getOne reads it and
     * skipUpdate extends it.
     */
    public static transient String skippedAppVersionKey = "skipped_app_version";

    @SerializedName("name")
    public String name;

    @SerializedName("is_required")
    public boolean isRequired;

    @SerializedName("status")
    public LatestAppVersionStatusEnum status;

    @SerializedName("url")
    public String url;

    @SerializedName("change_log")
    public String changeLog;

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String id){
        // Any id but the single fixed one is rejected before any network call.
        if(!id.equals(EntityHierarchyConstant.getOnlyOneId())){
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("latest version only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }

        LatestAppVersionEntity entity = new LatestAppVersionEntity();
        try {
            // blockingFirst waits on the calling thread; a failed request throws and is returned
            // as an error result below.
            AppVersionEntity appVersionEntity = AppVersionService.httpGet().blockingFirst();
            String latestVersionName = appVersionEntity.android.requiredVersion;
            boolean isRequired = false;
            String currentVersion = "1.2.3";

            Gson gson = new Gson();
            Log.d("LatestAppVersionEntity", "getOne: appVersionEntity="+ gson.toJson(appVersionEntity)
                    +" currentVersion="+currentVersion
            );

            // A required version wins only when present and newer than the current one: with
            // current 1.2.3, a required 1.3.0 sets isRequired, while a required 1.2.0 falls back
            // to latestVersion.
            if( TextUtils.isEmpty(latestVersionName) || !isVersionHigher(currentVersion, latestVersionName) ){
                latestVersionName = appVersionEntity.android.latestVersion;
            }else{
                isRequired = true;
            }

            Set<String> skippedVersions = KeyValueStorage.getInstance().getStringSet(skippedAppVersionKey);
            LatestAppVersionStatusEnum latestAppStatus;
            // Installed covers any version not newer than current, so the skipped set is consulted
            // only for genuinely newer versions.
            if( currentVersion.equals(latestVersionName) || !isVersionHigher(currentVersion, latestVersionName) ) {
                latestAppStatus = LatestAppVersionStatusEnum.Installed;
            }else if( skippedVersions!=null && skippedVersions.contains(latestVersionName) ){
                latestAppStatus = LatestAppVersionStatusEnum.Skipped;
            }else{
                latestAppStatus = LatestAppVersionStatusEnum.New;
            }

            entity.status = latestAppStatus;
            entity.name = latestVersionName;
            entity.isRequired = isRequired;
            entity.url = appVersionEntity.android.url;
            entity.changeLog = appVersionEntity.android.changeLog;
        } catch (Exception e) {
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }

        return RequestHandlerResult.createSingleEntity(entity);
    }

    @ProcessorType(Message.OperationEnum.Patch)
    private static RequestHandlerResult skipUpdate(LatestAppVersionEntity entity){
        // Only a Skipped status is accepted, so this patch can record skips but never clear them.
        if(entity.status!=LatestAppVersionStatusEnum.Skipped){
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("patch latest version only support skip operation.")));
        }

        String skippedVersion = entity.name;
        Set<String> skippedVersions = KeyValueStorage.getInstance().getStringSet(skippedAppVersionKey);

        if(skippedVersions==null){
            skippedVersions = new HashSet<>();
        }

        // The name joins the stored set asynchronously, duplicates collapse, and the patched
        // entity is echoed back unchanged.
        skippedVersions.add(skippedVersion);
        KeyValueStorage.getInstance().setValueAsync(skippedAppVersionKey, skippedVersions);

        return RequestHandlerResult.createSingleEntity(entity);
    }

    /**
     * Compares dotted numeric versions part by part over the shorter length and is true only when
     * latestVersion's first differing part is larger. For example, 1.2.3 against 1.10 is true
     * since 10 > 2, while 1.2 against 1.2.1 is false because the extra part is never reached. A
     * non-numeric part makes Integer.parseInt throw.
     */
    private static boolean isVersionHigher(String currentVersion, String latestVersion) {

        boolean result = false;

        String[] current_arr = currentVersion.split("\\.");
        String[] latest_arr = latestVersion.split("\\.");

        for (int i = 0; i < current_arr.length && i < latest_arr.length; i++) {
            if (Integer.parseInt(latest_arr[i]) == Integer.parseInt(current_arr[i])) {
                continue;
            }
            if (Integer.parseInt(latest_arr[i]) > Integer.parseInt(current_arr[i])) {
                result = true;
            }
            break;
        }

        return result;
    }
}
