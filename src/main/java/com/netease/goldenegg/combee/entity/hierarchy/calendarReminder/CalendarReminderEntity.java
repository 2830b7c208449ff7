/*
 * Answers calendar-reminder requests. A Post sends a local broadcast asking a receiver to create
 * the calendar reminder, then echoes the request marked Opening. A GetOne checks the device
 * calendar at call time and reports Opened or Closed. The two handlers share no state, so what
 * GetOne reports comes from the calendar and not from any earlier Post.
 */
package com.netease.goldenegg.combee.entity.hierarchy.calendarReminder;

import android.content.Intent;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.util.CalendarUtil;

import java.util.Date;

public class CalendarReminderEntity {
    @SerializedName("status")
    private CalendarReminderStatusEnum status;
    /**
     * Never read or set here; GetOne checks its id argument against the single id from
     * EntityHierarchyConstant instead.
     */
    @SerializedName("entity_id")
    private String entityId;

    public CalendarReminderEntity(){}

    public void setStatus(CalendarReminderStatusEnum status)
    {
        this.status = status;
    }

    /**
     * Private, so other classes can reach it only by reflection keyed on its ProcessorType.
     * Opening, not Opened, is reported because the broadcast only hands off the work.
     */
    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(CalendarReminderEntity request)
    {
        Log.i("CalendarReminderEntity", "post");

        // 发送广播，由接收方设置日历
        try {
            Intent intent = new Intent("create-calendar-reminder-event");
            LocalBroadcaster.getLocalBroadcastManager().sendBroadcast(intent);
            // Set only after sendBroadcast returns, so a broadcast that throws yields an error
            // result and the request is never marked Opening.
            request.setStatus(CalendarReminderStatusEnum.Opening);
        }
        catch (Exception e){
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }

        return RequestHandlerResult.createSingleEntity(request);
    }

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String entityId)
    {
        Log.i("CalendarReminderEntity", "getOne");
        // Any id other than the single supported one is rejected with an invalid-params error that
        // names the accepted id.
        if (!entityId.equals(EntityHierarchyConstant.getOnlyOneId()))
        {
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("calendar reminder only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }

        CalendarReminderEntity entity = new CalendarReminderEntity();

        // 本地实时检查开关情况
        entity.setStatus(CalendarReminderStatusEnum.Closed);
        // Closed is the default. It becomes Opened only if CalendarUtil finds an existing reminder
        // with this fixed text, checked against the current time from new Date().
        if(CalendarUtil.hasExistedCalendarReminder("\u3010\u706b\u6251\u5c0f\u6e38\u620f\u3011\u6bcf\u65e5\u7b7e\u5230\u5747\u53ef\u83b7\u5f97\u5143\u5b9d\u5956\u52b1\uff0c\u5feb\u6765\u7b7e\u5230\u5427\uff01", new Date()))
        {
            entity.setStatus(CalendarReminderStatusEnum.Opened);
        }

        return RequestHandlerResult.createSingleEntity(entity);
    }
}
