/*
 * Adds a daily check-in reminder to the system calendar. createCheckInCalendarReminder first tries
 * directly; if that fails, it asks for read and write calendar permissions and retries from the
 * permission callback. A try first looks for an event with the check-in title today; if one
 * exists, it only broadcasts an Opened CalendarReminderEntity through BridgerPool. Otherwise it
 * deletes same-titled instances over the coming 30 days, inserts a 20:00 to 20:10 event repeating
 * daily for 30 days plus an alert row, and broadcasts Opened on success. All calendar access goes
 * through the application's ContentResolver.
 */
package com.netease.goldenegg.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.BridgerPool;
import com.netease.goldenegg.combee.EntityEvent;
import com.netease.goldenegg.combee.EntityEventBuilder;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.entity.hierarchy.calendarReminder.CalendarReminderEntity;
import com.netease.goldenegg.combee.entity.hierarchy.calendarReminder.CalendarReminderStatusEnum;
import com.netease.goldenegg.permission.PermissionProxy;
import com.netease.goldenegg.permission.PermissionResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil {
    /**
     * Raw calendar provider URIs used only for the two inserts; queries and deletes use the
     * CalendarContract URIs instead.
     */
    private static final String CALENDAR_EVENT_URL = "content://com.android.calendar/events";
    private static final String CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders";
    /**
     * The title doubles as the match key: existence checks and deletes compare instance titles to
     * it exactly, so editing this text leaves older reminders unrecognised.
     */
    public static final String CheckInCalendarReminderTitle = "【火扑小游戏】每日签到均可获得元宝奖励，快来签到吧！";
    public static final String CheckInCalendarReminderDescription = "打开火扑小游戏App，首页点击红包图标后进入任务页签到 http://download.example/2020/coinsreward/#/external-download";

    /**
     * Column order matters, because the cursors read index 0 as the event id and index 1 as the
     * title.
     */
    private static final String[] projection = new String[] {
            CalendarContract.Instances.EVENT_ID,    // 0
            CalendarContract.Instances.TITLE,       // 1
            CalendarContract.Instances.DTSTART,     // 2
            CalendarContract.Instances.DTEND        // 3
    };

    // 每日 20:00-20:10
    // 持续30天

    public static boolean hasExistedCalendarReminder(String title, Date date) {
        // Builds a window from 00:00:00 to 23:59:59 of the given date's day in the default time
        // zone; the Instances URI needs both bounds appended as path segments, begin first, then
        // end.
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(date);
        beginCal.set(Calendar.HOUR_OF_DAY, 0);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.SECOND, 0);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(date);
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        long startMills = beginCal.getTimeInMillis();
        long endMills = endCal.getTimeInMillis();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startMills);
        ContentUris.appendId(builder, endMills);
        Cursor cursor = null;
        List<String> ids = new ArrayList<>();
        try {
            cursor = GoldenEggApp.getMyApplication().getContentResolver()
                    .query(builder.build(), projection,
                            null,
                            null,
                            null);
            // The query passes no selection, so every instance overlapping the day is scanned and
            // compared by title here.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String cTitle = cursor.getString(1);
                        if (title.equals(cTitle)) {
                            ids.add(cursor.getString(0));
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failed query, for example one without READ_CALENDAR permission, is logged and
            // treated as no reminder, so the caller goes on to delete and create.
            Log.e("CalendarUtil", "query existed check in calendar error " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // True when at least one instance that day has exactly the given title.
        return ids.size() > 0;
    }

    /**
     * Step 1 counts as success when a reminder already exists or one was created; permissions are
     * requested only when it returns false.
     */
    public static void createCheckInCalendarReminder(PermissionProxy proxy) {
        // 1 check
        if (tryCreateCheckInCalendarReminder()) {
            return;
        }
        // 2 req read/write permission
        Log.i("CalendarUtil", "start request permissions for calendar reminder");
        // The listener keeps the proxy so it can unregister itself when the result arrives; the
        // retry happens there, not here.
        proxy.requestPermissions(new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR },
                new CheckInCalendarPermissionResultListener(proxy));
    }

    /**
     * Returns true when today's reminder already exists or a new event and alert were both
     * inserted; any exception, including one from the delete step, yields false.
     */
    private static boolean tryCreateCheckInCalendarReminder() {
        boolean success = false;
        // 1 check today has existed
        Date nowDate = new Date();
        // start timestamp
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(nowDate);
        // Start is today at 20:00:00 local time; milliseconds keep whatever value
        // Calendar.getInstance() gave them.
        beginCal.set(Calendar.HOUR_OF_DAY, 20);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.SECOND, 0);
        // end timestamp, start timestamp plus 10 minutes
        Calendar endCal = (Calendar) beginCal.clone();
        // Cloning keeps the date and hour, so the event ends at 20:10 on the same day.
        endCal.set(Calendar.MINUTE, 10);
        // 30 days later
        Calendar endT = (Calendar) beginCal.clone();
        // endT is 30 days after today at 20:00, so a start on day 1 gives endT on day 31; it
        // bounds both the delete window and the repeat rule.
        endT.add(Calendar.DATE, 30);
        try {
            // The check covers the whole of today rather than just 20:00, so any same-titled
            // instance today counts and nothing is recreated.
            if (CalendarUtil.hasExistedCalendarReminder(CalendarUtil.CheckInCalendarReminderTitle, nowDate)) {
                Log.i("CalendarUtil", "today has existed check in calendar reminder");
                // 发送combee状态更新成功事件
                sendOpenedCombeeEvent();
                return true;
            }
            // Same-titled events in the next 30 days are removed before inserting, so a retry does
            // not stack duplicate series.
            deleteCalendarReminder(CalendarUtil.CheckInCalendarReminderTitle, beginCal, endT);
            // 2 create it
            success = CalendarUtil.doCreateCalendarReminder(
                    CalendarUtil.CheckInCalendarReminderTitle,
                    CalendarUtil.CheckInCalendarReminderDescription,
                    beginCal, endCal, endT);
            if (success) {
                // 发送combee状态更新成功事件
                sendOpenedCombeeEvent();
            }
        } catch (Exception e) {
            Log.e("CalendarUtil", "try create check in calendar error " + e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Inserts the event row, then an alert row pointing at it; returns true only when both inserts
     * yield a non-zero id.
     */
    private static boolean doCreateCalendarReminder(String title,
                                                    String description,
                                                    Calendar beginCal,
                                                    Calendar endCal,
                                                    Calendar endT) {
        long eventId = 0;
        ContentValues values = new ContentValues();
        // 日历的id，固定为1
        values.put("calendar_id", 1);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        // 记录开始时间
        values.put(CalendarContract.Events.DTSTART, beginCal.getTimeInMillis());
        // 记录结束时间
        values.put(CalendarContract.Events.DTEND, endCal.getTimeInMillis());
        // 记录时区
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        // 添加RRULE规则：每日重复，直到endT
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;UNTIL=" + new SimpleDateFormat("yyyyMMdd'T000000Z'").format(endT.getTime()));

        // insert returns the new event's URI; parseId reads the trailing id from it, and an id of
        // 0 is treated as failure.
        Uri uri = GoldenEggApp.getMyApplication().getContentResolver().insert(Uri.parse(CALENDAR_EVENT_URL), values);
        eventId = ContentUris.parseId(uri);
        if (eventId == 0) {
            //添加日历事件失败的话，就返回false
            return false;
        }
        //添加日历事件的提醒
        values = new ContentValues();
        //提醒的event
        values.put("event_id", eventId);
        //设置提前多少时间开始
        values.put("minutes", 0);
        //提醒方式
        values.put("method", 1);
        //执行插入操作
        uri = null;
        // Only SQLiteException is caught here; the log and toast put it down to a device without a
        // configured calendar account. In that case uri stays null and the result is false.
        try {
            uri = GoldenEggApp.getMyApplication().getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), values);
        } catch (SQLiteException e) {
            Log.e("CalendarUtil", "insert calendar reminder failed, maybe because user does not have any google account sync in it.");
            e.printStackTrace();
            ToastUtil.displayToast("开启失败，请先配置系统日历账户");
        }
        return uri != null && ContentUris.parseId(uri) != 0;
    }

    /**
     * Deletes every event that has an instance in the window, starting at or after startDate and
     * not marked deleted, with exactly the given title. There is no catch, so a query or delete
     * failure propagates to tryCreateCheckInCalendarReminder.
     */
    private static void deleteCalendarReminder(String title,
                                               Calendar startDate,
                                               Calendar endDate) {
        long startMills = startDate.getTimeInMillis();
        long endMills = endDate.getTimeInMillis();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startMills);
        ContentUris.appendId(builder, endMills);
        Cursor cursor = null;
        List<Long> ids = new ArrayList<>();
        try {
            cursor = GoldenEggApp.getMyApplication().getContentResolver()
                    .query(builder.build(), projection,
                            "((dtstart >= ?) AND (deleted != 1))",
                            new String[] { String.valueOf(startMills) },
                            null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String cTitle = cursor.getString(1);
                        if (title.equals(cTitle)) {
                            ids.add(cursor.getLong(0));
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Deletion goes by event id through Events.CONTENT_URI, which removes the whole recurring
        // series rather than a single instance.
        for (long id : ids) {
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
            GoldenEggApp.getMyApplication().getContentResolver()
                    .delete(deleteUri, null, null);
        }
        Log.d("CalendarUtil", "delete existed ids " + ids);
    }

    /**
     * Single-use permission listener; it retries creation only if the first entry of the result
     * was granted, which is READ_CALENDAR in the request order.
     */
    static class CheckInCalendarPermissionResultListener implements PermissionResultListener {
        PermissionProxy mProxy;

        CheckInCalendarPermissionResultListener(PermissionProxy proxy) {
            mProxy = proxy;
        }

        @Override
        public String getName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Unregistering first keeps this listener from handling any later permission results.
            mProxy.unregisterPermissionResultListener(this);
            // 3 if granted, then create reminder
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CalendarUtil.tryCreateCheckInCalendarReminder();
            }
        }
    }

    /**
     * Tells listeners through BridgerPool that the calendar reminder is Opened, as a patch on the
     * single entity id from EntityHierarchyConstant.
     */
    private static void sendOpenedCombeeEvent() {
        CalendarReminderEntity entity = new CalendarReminderEntity();
        entity.setStatus(CalendarReminderStatusEnum.Opened);
        EntityEvent entityChangeEvent = new EntityEventBuilder()
                .entity(entity)
                .id(EntityHierarchyConstant.getOnlyOneId())
                .Patch(entity)
                .Build();
        BridgerPool.getInstance().broadcastEntityEvent(entityChangeEvent);
    }
}
