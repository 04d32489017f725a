/*
 * Adds one event to the device calendar for a web page and reports the outcome. A caller fills the
 * public fields and calls addEventToCalendar. That method finds or creates a local calendar
 * account, looks for an identical existing event, inserts the event and a reminder, and then shows
 * a one-button alert. Result codes go back through PageListener: 10 for a new event and 12 for a
 * failure. A duplicate only shows an alert. parseTimeMillis turns second strings into the
 * millisecond values the time fields hold.
 */
package app.webcontainer.calendar;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

import org.velreren.context.QyContext;

import app.webview.ResString;
import webview.util.WebViewHelper;
import app.ui.widget.ToastUtils2;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.SingleButtonAlert;

public class CalendarEventSubscriber {

    /**
     * Compared with "0" and "1" only; any other non-null value leaves the allDay column out of the
     * inserted event.
     */
    public String allDay;
    /**
     * Epoch milliseconds, written unchanged to dtstart.
     */
    public long startTime;
    public long endTime;
    /**
     * Epoch milliseconds of the alarm; its distance before startTime becomes the reminder offset.
     */
    public long alertTime;
    public String title;
    public String description;
    public Activity activity;
    /**
     * Receives onResult(10, null) after a successful add and onResult(12, null) on failure.
     */
    public PageListener callback;

    public CalendarEventSubscriber(Activity activityContext, PageListener listener) {
        activity = activityContext;
        callback = listener;
    }

    /**
     * 添加到Calendar
     */
    public final void addEventToCalendar() {
        WebViewHelper.logInfo("PhoneSubscribeMarketing", "添加到日历-----开始");

        // Fields are copied into locals once, and a null title or description becomes "" so the
        // insert and the duplicate query use the same values.
        String calType = allDay;

        long beginTime = startTime;
        long lastTime = endTime;
        long earlyTime = alertTime;
        String text = title == null ? "" : title;
        String desc = description == null ? "" : description;
        WebViewHelper.logInfo("PhoneSubscribeMarketing", "待添加的CalendarEvent：",
                "allDay：" + calType + "，" +
                "title：" + text + "，" +
                "description：" + desc +
                "，startTime：" + beginTime + "，endTime：" + lastTime +
                "，alertTime：" + earlyTime);

        //添加结果的回调：1为添加成功，其他为已经添加过
        class CalendarCallback
        {
            /**
             * Every failure path reports 12 to the page and also shows a toast.
             */
            void onAddFailure(String reason)
            {
                WebViewHelper.logInfo("PhoneSubscribeMarketing", "失败信息：", reason);
                callback.onResult(12, null);
                ToastUtils2.showText(QyContext.getAppContext(), ResString.phone_calendar_event_add_failure);
            }

            /**
             * Results other than 1 mean the event was already present: an alert is shown and the
             * page callback is not called.
             */
            void onAddResult(int result)
            {
                if (result != 1)
                {
                    WebViewHelper.logInfo("PhoneSubscribeMarketing", "已经日历预约过了！");

                    GeneralAlertDialog.Builder singleButtonAlert = new SingleButtonAlert.SingleButtonAlertBuilder(activity);
                    singleButtonAlert.messageText = activity.getResources().getString(ResString.phone_has_subscribed);
                    singleButtonAlert.setPositiveButton(ResString.phone_affirm_info, new DismissClickListener(CalendarEventSubscriber.this));
                    singleButtonAlert.show();
                }
                else
                {
                    WebViewHelper.logInfo("PhoneSubscribeMarketing", "添加成功！");

                    GeneralAlertDialog.Builder singleButtonAlert = new SingleButtonAlert.SingleButtonAlertBuilder(activity);
                    singleButtonAlert.messageText = activity.getResources().getString(ResString.phone_calendar_event_add_sucsess);
                    singleButtonAlert.setPositiveButton(ResString.phone_affirm_info, new DismissClickListener(CalendarEventSubscriber.this));
                    singleButtonAlert.show();

                    //bridge返回
                    callback.onResult(10, null);
                }
            }
        }
        // The local class keeps alert and callback handling next to the calendar steps below,
        // which reach it only through these two methods.
        CalendarCallback calendarCallback = new CalendarCallback();

        //查找已有的本地日历账户
        long calendarId = -1L;
        // A result other than 0 means the permission was not granted, so the lookup is skipped and
        // calendarId stays -1.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CALENDAR") != 0) {
            WebViewHelper.logInfo("CalendarUtils", "getCustomCalendarId>>>没有READ_CALENDAR权限！");
        } else {
            // Only _id is read, and the first matching row decides the id when several exist.
            String[] projection = {"_id"};
            String[] selectionArgs = {"星空影视日历", "本地账户", "LOCAL"};
            Cursor cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection,
                    "((name = ?) AND (account_name = ?) AND (account_type = ?))", selectionArgs, null);
            // The finally block closes the cursor even when getLong throws.
            try {
                if (cursor == null) {
                    WebViewHelper.logInfo("CalendarUtils", "getCustomCalendarId>>>cursor == null");
                } else if (!cursor.moveToFirst()) {
                    WebViewHelper.logInfo("CalendarUtils", "getCustomCalendarId>>>未找到CalendarId");
                } else {
                    WebViewHelper.logInfo("CalendarUtils", "getCustomCalendarId>>>", cursor.getLong(0));
                    calendarId = cursor.getLong(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        //没有找到时创建本地日历账户
        if (calendarId < 0L) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR") != 0) {
                WebViewHelper.logInfo("CalendarUtils", "addCalendarAccount>>>没有WRITE_CALENDAR权限！");
                calendarId = -1L;
            } else {
                TimeZone timeZone = TimeZone.getDefault();
                ContentValues accountValues = new ContentValues();
                accountValues.put("name", "星空影视日历");
                accountValues.put("account_name", "本地账户");
                accountValues.put("account_type", "LOCAL");
                accountValues.put("calendar_displayName", "星空影视");
                accountValues.put("visible", 1);
                accountValues.put("calendar_access_level", 700);
                accountValues.put("sync_events", 1);
                accountValues.put("calendar_timezone", timeZone.getID());
                accountValues.put("ownerAccount", "本地账户");
                accountValues.put("canOrganizerRespond", 0);
                // Inserting into the calendars table goes through a URI marked as a sync adapter
                // and carries the same account name and type as the values.
                Uri accountUri = Uri.parse("content://com.android.calendar/calendars").buildUpon()
                        .appendQueryParameter("caller_is_syncadapter", "true")
                        .appendQueryParameter("account_name", "本地账户")
                        .appendQueryParameter("account_type", "LOCAL").build();
                Uri insertedAccount = activity.getContentResolver().insert(accountUri, accountValues);
                if (insertedAccount == null) {
                    calendarId = -1L;
                } else {
                    // parseId reads the trailing numeric segment of the returned row URI as the
                    // new calendar id.
                    calendarId = ContentUris.parseId(insertedAccount);
                }
                WebViewHelper.logInfo("CalendarUtils", "addCalendarAccount # calendarId = ", calendarId);
            }
        }

        WebViewHelper.logInfo("CalendarUtils", "addCalendarEvent >>> calendarId == ", calendarId);
        if (calendarId == -1L) {
            calendarCallback.onAddFailure("CalendarUtils.addCalendarEvent >>> calendarId == -1");
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR") != 0) {
            calendarCallback.onAddFailure("CalendarUtils.addCalendarEvent >>> 没有WRITE_CALENDAR权限");
        } else {
            ContentValues eventValues = new ContentValues();
            eventValues.put("calendar_id", calendarId);
            eventValues.put("title", text);
            eventValues.put("description", desc);
            eventValues.put("dtstart", beginTime);
            eventValues.put("dtend", lastTime);
            eventValues.put("hasAlarm", 0);
            if (calType.equals("0")) {
                eventValues.put("allDay", 0);
            } else if (calType.equals("1")) {
                eventValues.put("allDay", 1);
            }
            eventValues.put("eventTimezone", TimeZone.getDefault().getID());
            // An event counts as a duplicate when title, description, start and end all match
            // exactly, in any calendar, since calendar_id is not in the selection.
            String[] selectionArgs = {text, desc, String.valueOf(beginTime), String.valueOf(lastTime)};
            Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                    "title = ? and description = ? and dtstart = ? and dtend = ?", selectionArgs, null);
            try {
                // Any matching row reports 2, which onAddResult treats as already added.
                if (cursor != null && cursor.moveToFirst()) {
                    //同样的活动已经在日历中
                    calendarCallback.onAddResult(2);
                } else {
                    Uri eventUri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValues);
                    if (eventUri == null) {
                        calendarCallback.onAddFailure("CalendarUtils.addCalendarEvent >>> insertEventResult == null");
                    } else {
                        long eventId = ContentUris.parseId(eventUri);
                        WebViewHelper.logInfo("PhoneSubscribeMarketing", "活动添加到日历成功！");
                        ContentValues reminderValues = new ContentValues();
                        reminderValues.put("event_id", eventId);
                        //提前提醒的分钟数
                        long minutes = (beginTime - earlyTime) / 60000L;
                        WebViewHelper.logInfo("PhoneSubscribeMarketing", "CalendarContract.Reminders.MINUTES", minutes);
                        reminderValues.put("minutes", minutes);
                        reminderValues.put("method", 0);
                        // A failed reminder insert is only logged; the event stays and the result
                        // is still success.
                        if (activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues) == null) {
                            WebViewHelper.logInfo("PhoneSubscribeMarketing", "活动添加提醒失败...");
                        } else {
                            WebViewHelper.logInfo("PhoneSubscribeMarketing", "活动添加提醒成功！");
                        }
                        calendarCallback.onAddResult(1);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    /**
     * 将秒转换为毫秒
     */
    public final long parseTimeMillis(String str) {
        // Null or empty input yields 0. For example, "1700" becomes 1,700,000, and non-numeric
        // text throws NumberFormatException.
        long result = 0;
        if (!TextUtils.isEmpty(str))
        {
            result = Long.parseLong(str) * 1000;
        }
        return result;
    }
}
