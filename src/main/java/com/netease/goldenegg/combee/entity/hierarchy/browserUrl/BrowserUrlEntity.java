/*
 * Opens the URL from a Post request in an external activity, using an ACTION_VIEW intent started
 * from the application context.
 */
package com.netease.goldenegg.combee.entity.hierarchy.browserUrl;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;

public class BrowserUrlEntity {
    @SerializedName("url")
    private String url;

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(BrowserUrlEntity entity) {
        // Any exception from parsing the URL or starting the activity, such as no activity able to
        // handle the intent, becomes an error result carrying the exception message. On success,
        // the request entity is echoed back unchanged.
        try {
            Uri uri = Uri.parse(entity.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag is needed because startActivity is called on the application
            // rather than on an activity context; Android refuses such a start without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GoldenEggApp.getMyApplication().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }
        return RequestHandlerResult.createSingleEntity(entity);
    }


}
