/*
 * Schedules a daily calendar reminder through the Android calendar provider, and creates a local
 * calendar first when none has the expected display name. scheduleDailyCheckIn drives the flow. It
 * asks hasEventOnDate whether today already has an instance with the reminder title. If not, it
 * clears matching events from 20:00 today onward with deleteEventsInRange, then adds a daily
 * recurring event and an alert at its start through addEventWithReminder, which finds the calendar
 * with findCalendarId or falls back to createCalendar. The cursor readers index instanceProjection
 * by position, so its column order is shared state.
 */
package app.calendar2

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object CalendarHelper {
    /**
     * Used by createCalendar as the base of its sync-adapter insert URI; findCalendarId parses its
     * own copy of the same string.
     */
    private var calendarsUri = "content://com.android.calendar/calendars"

    /**
     * Inserts a new calendar owned by the app's account and returns its row ID, or -1 when the
     * provider returns no URI.
     */
    private fun createCalendar(context: Context): Long {
        // get the default timezone
        val tz = TimeZone.getDefault()

        // add the account calendar to the database
        val values = ContentValues()
        values.put(CalendarContract.Calendars.NAME, "reminders@app.example")
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "reminders@app.example")
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.hotgame")
        // findCalendarId matches on this exact display name, so changing it here means a new
        // calendar is created each time addEventWithReminder runs.
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "火扑小游戏")
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.id)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "reminders@app.example")
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        var calendarUri = Uri.parse(calendarsUri)
        // The sync-adapter flag and the matching account name and type go in as query parameters,
        // because the calendar provider accepts Calendars inserts only from a sync adapter.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "reminders@app.example")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.hotgame")
            .build()
        val result = context.contentResolver.insert(calendarUri, values)
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * Column order matters: the cursor loops read index 0 as the event ID and index 1 as the
     * title.
     */
    private val instanceProjection = arrayOf(
        CalendarContract.Instances.EVENT_ID,      // 0
        CalendarContract.Instances.TITLE,
        CalendarContract.Instances.DTSTART,
        CalendarContract.Instances.DTEND)

    private fun deleteEventsInRange(
        context: Context,
        todo: String,
        StartDate: Calendar,
        EndDate: Calendar
    ) {
        val beginTime = StartDate.timeInMillis
        val endTime = EndDate.timeInMillis
        // Specify the date range you want to search for recurring
        // event instances
        val selection = "((${CalendarContract.Instances.DTSTART} >= ?) AND (deleted != 1))"
        val selectionArgs = arrayOf(beginTime.toString())

        // Construct the query with the desired date range.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // The Instances URI takes the begin and end millis as path segments, in that order.
        ContentUris.appendId(builder, beginTime)
        ContentUris.appendId(builder, endTime)
        var cursor: Cursor? = null
        // IDs are collected first and deleted only after the cursor is closed; a recurring event
        // yields one row per instance, so the same ID can appear more than once.
        val eventIdList: ArrayList<Long> = ArrayList()
        try {
            cursor = context.applicationContext.contentResolver.query(builder.build(), instanceProjection,
                selection, selectionArgs, null)
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val title = cursor.getString(1)
                        if (todo == title) {
                            eventIdList.add(cursor.getLong(0))
                        }
                    } while (cursor.moveToNext())
                }
            }
        } finally {
            cursor?.close()
        }
        for (eventId in eventIdList) {
            val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            context.applicationContext.contentResolver.delete(deleteUri, null, null)
        }
    }

    /**
     * Inserts a daily recurring event into the app's calendar and attaches an alert; returns true
     * only if both the event row and the reminder row come back with nonzero IDs.
     */
    private fun addEventWithReminder(
        context: Context,
        title: String,
        todo: String,
        startDate: Calendar,
        endDate: Calendar,
        repeatEndDate: Calendar
    ): Boolean {
        var calId: String? = findCalendarId(context)

        //没有账目就新建
        if (TextUtils.isEmpty(calId)) {
            // Converted to a string so both branches feed CALENDAR_ID the same type.
            calId = createCalendar(context).toString()
        }
        val values = ContentValues()

        values.put(CalendarContract.Events.CALENDAR_ID, calId)
        values.put(CalendarContract.Events.TITLE, title)
        values.put(CalendarContract.Events.DESCRIPTION, todo)
        values.put(CalendarContract.Events.DTSTART, startDate.timeInMillis)
        values.put(CalendarContract.Events.DTEND, endDate.timeInMillis)
        // The rule repeats daily until the repeat-end day. The pattern writes that day in the
        // default time zone and appends a literal T000000Z, so a repeat end on day D+30 at 20:00
        // gives D+30's yyyyMMdd followed by T000000Z.
        var time = "FREQ=DAILY;UNTIL="
        val fmt = SimpleDateFormat("yyyyMMdd'T000000Z'")
        time += fmt.format(repeatEndDate.time)
        values.put(CalendarContract.Events.RRULE,time)
        // The event time zone is fixed rather than taken from the device; DTSTART and DTEND are
        // absolute millis either way.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")

        val eventsUri = CalendarContract.Events.CONTENT_URI
        val eventUri = context.contentResolver.insert(eventsUri, values)
        // A null URI from the event insert skips this block and reaches the final return false.
        eventUri?.let {
            val eventID = ContentUris.parseId(it)
            if (eventID == 0L) {
                return false
            }
            val reminderValues = ContentValues()
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
            // Zero minutes makes the alert fire at the event start.
            reminderValues.put(CalendarContract.Reminders.MINUTES, 0)
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)

            // Only a SQLiteException from this insert becomes a false result; other exceptions
            // reach the caller.
            val reminderUri: Uri? = try {
                context.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues)
            } catch (e: SQLiteException) {
                e.printStackTrace()
                null
            }
            return reminderUri != null && ContentUris.parseId(reminderUri) != 0L
        }
        return false
    }

    /**
     * Scans every calendar for the display name that createCalendar sets and returns the first
     * match's _id as a string. It returns an empty string when the query gives no cursor or no row
     * matches.
     */
    private fun findCalendarId(context: Context): String {
        val calId = "_id"         // 日历ID
        val calDisplayName = "calendar_displayName"        // 日历名

        val projection =
            arrayOf(calId, calDisplayName)

        val calendars = Uri.parse("content://com.android.calendar/calendars")

        val contentResolver = context.contentResolver

        //获取日历的ID
        val managedCursor = contentResolver.query(calendars, projection, null, null, null)
                ?: return ""

        var resultId = ""
        if (managedCursor.moveToFirst()) {
            val buildName = managedCursor.getColumnIndex(projection[1])
            val buildNameId = managedCursor.getColumnIndex(projection[0])

            do {
                val name = managedCursor.getString(buildName)
                val buildNameID = managedCursor.getString(buildNameId)
                if (name == "火扑小游戏") {
                    resultId = buildNameID
                    break
                }
            } while (managedCursor.moveToNext())
        }
        managedCursor.close()
        return resultId
    }

    /**
     * Returns true when any event instance overlapping the local day of date has exactly the given
     * title. The window runs from 00:00:00 to 23:59:59 of that day, and both ends keep date's
     * milliseconds because MILLISECOND is never reset.
     */
    fun hasEventOnDate(
        context: Context,
        title: String = "【火扑小游戏】每日签到均可获得元宝奖励，快来签到吧！",
        date: Date
    ): Boolean {
        val beginTime = Calendar.getInstance()
        beginTime.time = date
        beginTime[Calendar.HOUR_OF_DAY] = 0
        beginTime[Calendar.MINUTE] = 0
        beginTime[Calendar.SECOND] = 0
        val endTime = Calendar.getInstance()
        endTime.time = date
        endTime[Calendar.HOUR_OF_DAY] = 23
        endTime[Calendar.MINUTE] = 59
        endTime[Calendar.SECOND] = 59
        val beginTimeInMillis = beginTime.timeInMillis
        val endTimeInMillis = endTime.timeInMillis
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, beginTimeInMillis)
        ContentUris.appendId(builder, endTimeInMillis)
        var cursor: Cursor? = null
        val eventIdList: ArrayList<String> = ArrayList()
        try {
            cursor = context.applicationContext.contentResolver.query(builder.build(), instanceProjection, null, null, null)
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val eventTitle = cursor.getString(1)
                        if (title == eventTitle) eventIdList.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            Log.e("CalendarUtil", "query existed check in calendar error " + e.message)
        } finally {
            cursor?.close()
        }
        return eventIdList.size > 0
    }

    /**
     * Returns true if today already shows the reminder, or if a new event and its reminder were
     * both inserted; any exception gives false.
     */
    fun scheduleDailyCheckIn(context: Context): Boolean {
        val date = Date()
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 20
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        // Worked times: if now falls on day D, start is D 20:00:00, end is D 20:10:00 and the
        // repeat ends at D+30 20:00:00; these values bound both the deletion window and the new
        // event.
        val startCal = cal.clone() as Calendar
        val endCal = startCal.clone() as Calendar
        endCal[Calendar.MINUTE] = 10
        val endRepeatCal = startCal.clone() as Calendar
        endRepeatCal.add(Calendar.DAY_OF_MONTH, 30)
        return try {
            // Checked with the current moment rather than startCal, but both fall on the same
            // calendar day.
            if (hasEventOnDate(context,"【火扑小游戏】每日签到均可获得元宝奖励，快来签到吧！", date)) {
                return true
            }
            // Clearing matching events from 20:00 today through the repeat end before inserting
            // means the new series replaces, rather than adds to, any that start in that window.
            deleteEventsInRange(context, "【火扑小游戏】每日签到均可获得元宝奖励，快来签到吧！", startCal, endRepeatCal)
            addEventWithReminder(context,"【火扑小游戏】每日签到均可获得元宝奖励，快来签到吧！", "打开火扑小游戏App，首页点击红包图标后进入任务页签到 http://game.example/2020/coinsreward/#/external-download", startCal, endCal, endRepeatCal)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
