/*
 * Checks whether the app may post notifications and, when it may not, opens the system settings
 * screen for them. post either reports Opened at once or launches the settings activity and
 * answers Opening. getOne only reads the current permission state.
 */
package com.netease.goldenegg.combee.entity.hierarchy.notificationPermission;

import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;

public class NotificationPermissionEntity {

    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("status")
    private NotificationPermissionStatusEnum status;

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(NotificationPermissionEntity entity){
        // If notifications are already enabled, a fresh entity with status Opened is returned and
        // the settings screen is not shown.
        boolean isEnabled = NotificationManagerCompat.from(GoldenEggApp.getMyApplication().getApplicationContext()).areNotificationsEnabled();

        if( isEnabled ){
            NotificationPermissionEntity permissionEntity = new NotificationPermissionEntity();
            permissionEntity.status = NotificationPermissionStatusEnum.Opened;

            return RequestHandlerResult.createSingleEntity(permissionEntity);
        }

        try {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The activity is started from the application context rather than an Activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both the platform extra names and the app_package and app_uid names are filled in,
            // so the settings screen receives the package under either convention.
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", GoldenEggApp.getMyApplication().getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", GoldenEggApp.getMyApplication().getApplicationInfo().uid);
            localIntent.putExtra("app_package", GoldenEggApp.getMyApplication().getPackageName());
            localIntent.putExtra("app_uid", GoldenEggApp.getMyApplication().getApplicationInfo().uid);
            GoldenEggApp.getMyApplication().startActivity(localIntent);

            // Opening only means the settings screen was launched; the resulting permission state
            // is known only through a later getOne.
            entity.status = NotificationPermissionStatusEnum.Opening;
        }catch (Exception e){
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }

        return RequestHandlerResult.createSingleEntity(entity);
    }

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String id){
        // Any id other than the single fixed one is rejected.
        if(!id.equals(EntityHierarchyConstant.getOnlyOneId())){
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("notification permission only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }

        NotificationPermissionEntity entity = new NotificationPermissionEntity();
        // Closed is the default, so getOne reports only Opened or Closed and never Opening.
        entity.status = NotificationPermissionStatusEnum.Closed;

        boolean isEnabled = NotificationManagerCompat.from(GoldenEggApp.getMyApplication().getApplicationContext()).areNotificationsEnabled();

        if( isEnabled ){
            entity.status = NotificationPermissionStatusEnum.Opened;
        }

        return RequestHandlerResult.createSingleEntity(entity);
    }
}
