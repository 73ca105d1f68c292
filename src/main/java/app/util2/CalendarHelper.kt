/*
 * Writes reminder events into the device calendar through the CalendarContract provider, and finds
 * or removes them by title. To write, addReminder first reuses the first calendar row that
 * findCalendarId finds. If there is none, it inserts a local calendar with createCalendarAccount
 * and looks it up again. It then inserts an event and an alert reminder for it. hasEventToday,
 * hasEventTomorrow and deleteEventsByTitle scan every event row and match on the exact title.
 */
package app.util2

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import com.igexin.push.R
import com.lib.common.util.TimeDateUtils
import app.AppContext
import com.lordarix.duanju.app.BaseActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

object CalendarHelper {
    val eventsUri: Uri = CalendarContract.Events.CONTENT_URI
    val calendarsUri: Uri = CalendarContract.Calendars.CONTENT_URI
    val remindersUri: Uri = CalendarContract.Reminders.CONTENT_URI
    /**
     * The app name from resources with a fixed suffix appended; it is evaluated once, on first
     * access to the object.
     */
    val appName: String = AppContext.getContext().getString(R.string.app_name) + "喊你领饭补啦"



    /**
     * Returns the _ID of the first calendar row. It returns -1 when the query gives null, has no
     * rows or has no _ID column, and the cursor is closed in every case.
     */
    fun findCalendarId(baseActivity: BaseActivity<*, *>): Int {
        val cursor = baseActivity.contentResolver
            .query(calendarsUri, null, null, null, null) ?: return -1
        var id = -1
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val idIdx = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                if (idIdx >= 0) {
                    id = cursor.getInt(idIdx)
                }
            }
        } finally {
            cursor.close()
        }
        return id
    }

    /**
     * These constants identify the local calendar created below; the same account name also serves
     * as the owner account and as a query parameter of the insert URI.
     */
    private const val ACCOUNT_NAME = "REMINDER@reminder.example"

    private const val ACCOUNT_TYPE = "com.android.reminder"

    private const val DISPLAY_NAME = "REMINDER账户"

    fun createCalendarAccount(baseActivity: BaseActivity<*, *>): Long {
        val timeZone = TimeZone.getDefault()
        val contentValues = ContentValues()
        contentValues.put(CalendarContract.Calendars.NAME, "reminder")
        contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
        contentValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME)
        contentValues.put(CalendarContract.Calendars.VISIBLE, 1)
        contentValues.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        contentValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        contentValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        // Inserting into Calendars needs the sync-adapter form of the URI, carrying the caller
        // flag plus an account name and type that match the values above.
        var calendariUri = calendarsUri
        calendariUri = calendariUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                ACCOUNT_TYPE
            )
            .build()
        val result = baseActivity.contentResolver.insert(calendariUri, contentValues)
        // Returns the id parsed from the new row's URI, or -1 if the provider returned no URI.
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * Returns true only when both the event row and its reminder row were inserted; a null
     * activity, no usable calendar or a failed insert gives false.
     */
    fun addReminder(baseActivity: BaseActivity<*, *>?, eventStr: String, notifyBeforeMinute: Int, remindTimeMS: Long): Boolean {
        if (baseActivity == null) return false
        // The existing calendar is tried first, and an account is created only when that lookup
        // yields -1, so later calls reuse the calendar made by the first.
        val calId: Int =   try {
             findCalendarId(baseActivity).let {
                if (it >= 0) it else {
                    if (createCalendarAccount(baseActivity) >= 0) findCalendarId(baseActivity) else -1
                }
            }
        } catch (e: IllegalArgumentException) {
            return false
        }
        if (calId < 0) {
            return false
        }
        val cr: ContentResolver = baseActivity.contentResolver

        var uri: Uri? = null
        try {
            val cal: Calendar = Calendar.getInstance()
            cal.timeInMillis = remindTimeMS
            val time = cal.time
            val startMillis = time.time
            // The event lasts ten minutes: for remindTimeMS = 1,000,000 the end is 1,000,000 +
            // 600,000 = 1,600,000.
            cal.timeInMillis = startMillis + 10 * 60 * 1000
            val endMillis = cal.time.time

            val values = ContentValues()
            values.put(CalendarContract.Events.TITLE, eventStr)
            values.put(CalendarContract.Events.DESCRIPTION, eventStr)
            values.put(CalendarContract.Events.CALENDAR_ID, calId)
            values.put(CalendarContract.Events.DTSTART, startMillis)
            values.put(CalendarContract.Events.DTEND, endMillis)
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // The event time zone is fixed here, while the calendar created above takes the device
            // default.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
            uri = cr.insert(eventsUri, values)
            if (uri == null) {
                return false
            }
            val eventId: Long = ContentUris.parseId(uri)
            val reminders: ContentValues = ContentValues()
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventId)
            // The offset is notifyBeforeMinute times 1440, so 1 places the alert 1440 minutes
            // before the start and 0 places it at the start.
            reminders.put(CalendarContract.Reminders.MINUTES, notifyBeforeMinute * 24 * 60)
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            uri = cr.insert(remindersUri, reminders)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return uri != null
    }


    //为一个事件同时添加多个提醒时间
    fun addRemindersForAll(baseActivity: BaseActivity<*, *>?, eventStr: String, remindTimeMSs: ArrayList<Long?>): Boolean {
        // Each time gets its own event with a zero-offset alert. The loop stops at the first
        // failure, and events already added stay in the calendar. An empty list returns true.
        for (timeMS in remindTimeMSs) {
            if (!addReminder(baseActivity, eventStr, 0, timeMS!!.toLong())) {
                return false
            }
        }
        return true
    }


    /**
     * Looks for an event whose title equals eventStr exactly and whose start is on the current day
     * according to TimeDateUtils.isSameDay. An empty eventStr never matches, and a start of 0 is
     * skipped.
     */
    fun hasEventToday(baseActivity: BaseActivity<*, *>?, eventStr: String): Boolean {
        if (baseActivity == null) {
            return false
        }
        // No selection is passed, so the query returns every event of every calendar and the
        // filtering happens row by row below.
        val cursor = baseActivity.contentResolver
            .query(eventsUri, null, null, null, null) ?: return false
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val titleIdx = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                    if (titleIdx < 0) continue
                    val title = cursor.getString(titleIdx)
                    if (!TextUtils.isEmpty(eventStr) && eventStr == title) {
                        val startsAtIdx = cursor.getColumnIndex(CalendarContract.Events.DTSTART)
                        if (startsAtIdx < 0) continue
                        val startsAt = cursor.getLong(startsAtIdx)
                        if (startsAt != 0L && TimeDateUtils.isSameDay(
                                startsAt,
                                TimeDateUtils.currentTimeMillis()
                            )
                        ) {
                            return true
                        }
                    }
                    cursor.moveToNext()
                }
            }
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            cursor.close()
        }
        return false
    }

    /**
     * Same scan as hasEventToday, but it compares each start with the moment 86,400,000 ms (24
     * hours) from now, and it accepts any Context.
     */
    fun hasEventTomorrow(context: Context?, eventStr: String): Boolean {
        if (context == null) {
            return false
        }
        val cursor = context.contentResolver
            .query(eventsUri, null, null, null, null) ?: return false
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val titleIdx = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                    if (titleIdx < 0) continue
                    val title = cursor.getString(titleIdx)
                    if (!TextUtils.isEmpty(eventStr) && eventStr == title) {
                        val startsAtIdx = cursor.getColumnIndex(CalendarContract.Events.DTSTART)
                        if (startsAtIdx < 0) continue
                        val startsAt = cursor.getLong(startsAtIdx)
                        if (startsAt != 0L && TimeDateUtils.isSameDay(
                                startsAt,
                                TimeDateUtils.currentTimeMillis() + 86400000
                            )
                        ) {
                            return true
                        }
                    }
                    cursor.moveToNext()
                }
            }
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            cursor.close()
        }
        return false
    }

    /**
     * Deletes each event whose title equals eventStr, building the row URI from its _ID. Returns
     * false for a null activity, a null cursor or an IllegalArgumentException, and true otherwise,
     * including when no row matched.
     */
    fun deleteEventsByTitle(baseActivity: BaseActivity<*, *>?, eventStr: String): Boolean {
        if (baseActivity == null) {
            return false
        }
        val cursor = baseActivity.contentResolver
            .query(eventsUri, null, null, null, null) ?: return false
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val titleIdx = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                    if (titleIdx < 0) continue
                    val title = cursor.getString(titleIdx)
                    if (!TextUtils.isEmpty(eventStr) && eventStr == title) {
                        val idIdx = cursor.getColumnIndex(CalendarContract.Events._ID)
                        if (idIdx < 0) continue
                        val id = cursor.getInt(idIdx)
                        val deleteUri = ContentUris.withAppendedId(eventsUri, id.toLong())

                        if (baseActivity.contentResolver
                                .delete(deleteUri, null, null) == -1
                        ) {
                            return false
                        }
                    }
                    cursor.moveToNext()
                }
            }
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            cursor.close()
        }
        return true
    }
}
