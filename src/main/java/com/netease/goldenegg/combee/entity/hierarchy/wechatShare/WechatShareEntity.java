/*
 * Handles Post requests to "/wechat-share" in one of two ways, chosen by the redirect url. With no
 * url it only opens the WeChat app. With a url it builds a web-page share message for a WeChat
 * chat and passes it to wechat storage to send. In both cases the posted entity is returned
 * unchanged.
 */
package com.netease.goldenegg.combee.entity.hierarchy.wechatShare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.R;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import app.di.subcomponent.ActivityTracker;

public class WechatShareEntity {
    @SerializedName("redirect_url")
    private String redirectUrl;

    /**
     * These fields have no SerializedName, so Gson uses the field names title and description as
     * JSON keys.
     */
    private String title;

    private String description;

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult startWechatShare(WechatShareEntity wechatShare) {
        // Null and empty urls are treated alike: both just launch WeChat's main activity by its
        // explicit component name.
        if (wechatShare.redirectUrl == null || wechatShare.redirectUrl.isEmpty()) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // This flag is needed when the context passed to startActivity is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            Context context = ActivityTracker.INSTANCE.getMApp();
            context.startActivity(intent);
            return RequestHandlerResult.createSingleEntity(wechatShare);
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = wechatShare.redirectUrl;

            Bitmap thumb = BitmapFactory.decodeResource(
                    ActivityTracker.INSTANCE.getMApp().getResources(), R.drawable.share);
            thumb = BitmapUtil.zoomImg(thumb, 100, 100);

            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = wechatShare.title;
            msg.description = wechatShare.description;
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending the current time in milliseconds gives each request its own transaction
            // string, so responses can be matched to their requests.
            req.transaction = "test_webpage" + System.currentTimeMillis();
            // WXSceneSession sends the share to a chat conversation rather than to Moments or
            // favourites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;

            DataContext.getWechatStorage().sendWechatRequest(req);

            return RequestHandlerResult.createSingleEntity(wechatShare);
        }
    }
}
