/*
 * Opens the module detail screen for a game module. Post copies the request's id, display name,
 * module name and order type into an intent, starts ModuleDetailActivity from the application
 * context, and replies with the request itself.
 */
package com.netease.goldenegg.combee.entity.hierarchy.gameModuleDetail;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.gui.moduledetail.ModuleDetailActivity;

public class CombeeGameModuleDetailEntity {

    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("name")
    public String name;

    @SerializedName("order_type")
    private OrderTypeEnum orderType;

    @SerializedName("module_name")
    public String moduleName;

    /**
     * Static, so Gson ignores them; these are the extra names sent to ModuleDetailActivity.
     */
    public static transient String intentExtraKeyGameModuleId = "game-module-id";
    public static transient String intentExtraKeyGameModuleType = "game-module-type";
    public static transient String intentExtraKeyGameModuleDisplayName = "game-module-title";
    public static transient String intentExtraKeyGameModuleName = "game-module-name";

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(CombeeGameModuleDetailEntity request) {

        // 直接打开界面
        Context context = GoldenEggApp.getMyApplication().getApplicationContext();
        Intent intent = new Intent(context, ModuleDetailActivity.class);
        intent.putExtra(intentExtraKeyGameModuleId, request.entityId);
        intent.putExtra(intentExtraKeyGameModuleDisplayName, request.name);
        intent.putExtra(intentExtraKeyGameModuleName, request.moduleName);
        // The enum's int code is sent, not its name: Plain becomes 1 and Asc becomes 2.
        intent.putExtra(intentExtraKeyGameModuleType, request.orderType.value);
        // Required because the activity is started from the application context rather than from
        // an Activity, and Android needs a new task in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns as soon as startActivity is called; the screen opens later.
        return RequestHandlerResult.createSingleEntity(request);
    }
}
