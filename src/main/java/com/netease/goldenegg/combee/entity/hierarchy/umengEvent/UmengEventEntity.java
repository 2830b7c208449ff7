/*
 * Forwards a posted analytics event to MobclickAgent and logs its id before and after. For the
 * task page view event it first lets the Umeng storage try to record a personal page view.
 */
package com.netease.goldenegg.combee.entity.hierarchy.umengEvent;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengEventEntity {

    @SerializedName("event_id")
    public String eventId;

    @SerializedName("parameters")
    public Map<String, Object> parameters;


    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult Post(UmengEventEntity entity){
        Log.i("[UmengEvent.Info]","事件id：-------->  "+ entity.eventId);
        // An event posted without an id throws here, before anything is sent.
        if(entity.eventId.equals("task_page_view_event")){
            //满足条件开启个人中心页面pv统计
            DataContext.getUmengStorage().tryRecordPersonalPagePV();
        }
        // A non-empty parameter map goes through onEventObject; a null or empty map falls back to
        // the id-only onEvent.
        if (entity.parameters != null && entity.parameters.size() != 0) {
            MobclickAgent.onEventObject(GoldenEggApp.getMyApplication(), entity.eventId, entity.parameters);
        } else {
            MobclickAgent.onEvent(GoldenEggApp.getMyApplication(), entity.eventId);
        }
        Log.i("[UmengEvent.Info]","事件id：-------->  "+ entity.eventId);
        // Returns a fresh empty entity, not the posted one.
        return RequestHandlerResult.createSingleEntity(new UmengEventEntity());
    }

}
