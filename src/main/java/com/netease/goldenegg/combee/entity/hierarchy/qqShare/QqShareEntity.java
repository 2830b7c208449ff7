/*
 * Turns a posted share request into a QQ share: shareToQQ copies the entity's title, description
 * and redirect URL into a Bundle with a fixed image URL and app name, hands it to the QQ storage
 * from DataContext, and echoes the entity back. getLocalImageUrl separately prepares a 100x100
 * copy of the share drawable in the external cache and returns its path.
 */
package com.netease.goldenegg.combee.entity.hierarchy.qqShare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.R;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.util.BitmapUtil;

import java.io.File;

import app.di.subcomponent.ActivityTracker;

public class QqShareEntity {

    private String description;

    private String title;

    @SerializedName("redirect_url")
    private String redirectUrl;



    /**
     * Bound to Post requests through ProcessorType; the result is the request entity itself, so
     * the caller only sees its own fields come back.
     */
    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult shareToQQ(QqShareEntity entity){
        Bundle params = new Bundle();
        params.putString("title", entity.title);
        params.putString("summary", entity.description);
        params.putString("targetUrl", entity.redirectUrl);
        // The image is this fixed URL and is not taken from the entity.
        params.putString("imageUrl", "https://assets.example/qq_share.png");
        params.putString("appName", "\u706b\u6251\u5c0f\u6e38\u620f");
        DataContext.getQqStorage().shareToQQ(params);
        return RequestHandlerResult.createSingleEntity(entity);
    }

    /**
     * The file is built only once: later calls find share.png already present and return the same
     * path without decoding again.
     */
    private static String getLocalImageUrl(){
        File cacheDir = ActivityTracker.INSTANCE.getMApp().getExternalCacheDir();
        String abslutePath = cacheDir.getAbsolutePath().concat("/share.png");
        File file = new File(abslutePath);
        if (!file.exists()){
            int requireSize = 100;
            Bitmap targetBitmap = BitmapFactory.decodeResource(ActivityTracker.INSTANCE.getMApp().getResources(), R.drawable.share);
            Bitmap zoomedImg = BitmapUtil.zoomImg(targetBitmap, requireSize, requireSize);
            // The save's outcome is not checked here, so the path is returned either way.
            BitmapUtil.trySaveBitmap(zoomedImg, file);
        }
        return abslutePath;
    }

}
