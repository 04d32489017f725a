/*
 * Time helpers for display text in the default time zone: millisecond constants, a same-day check,
 * and formatters that turn a timestamp into a pattern string, a month.day pair, a relative span or
 * chat-style text. formatChatTime chooses its form from where the timestamp falls relative to
 * today's midnight, and falls back to formatFullDate for other years.
 */
package app.editor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class TextUtilsKt {
    /**
     * Derived in a chain: SECOND 1,000, MINUTE 60,000, HALF_HOUR 1,800,000, HOUR 3,600,000, DAY
     * 86,400,000, TEN_DAYS 864,000,000 and FIFTEEN_DAYS 1,296,000,000 ms; each day is counted as
     * 24 hours.
     */
    public static final long SECOND = TimeUnit.SECONDS.toMillis(1);
    public static final long MINUTE = SECOND * 60;
    public static final long HALF_HOUR = MINUTE * 30;
    public static final long HOUR = HALF_HOUR * 2;
    public static final long DAY = HOUR * 24;
    public static final long TEN_DAYS = 10 * DAY;
    public static final long FIFTEEN_DAYS = DAY * 15;

    public static final boolean isSameDay(long time1, long time2) {
        Calendar cal1;
        Calendar cal2;
        // Zero or negative times never match, even against each other.
        if (time1 <= 0 || time2 <= 0) {
            return false;
        }
        cal1 = Calendar.getInstance(TimeZone.getDefault());
        cal1.setTimeInMillis(time1);
        cal2 = Calendar.getInstance(TimeZone.getDefault());
        cal2.setTimeInMillis(time2);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only the calendar date is
        // compared, not the time of day.
        return cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(5) == cal2.get(5);
    }

    public static final String formatTimestamp(String millis, String format) {

        // The literal text null is treated like a missing value; any other non-numeric text makes
        // Long.valueOf throw NumberFormatException.
        if (millis == null || millis.length() == 0 || Intrinsics.areEqual(millis, "null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Number valueOf = Long.valueOf(millis);
        Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(milliseconds)");
        return sdf.format(new Date(valueOf.longValue()));
    }

    public static final String formatMonthDay(long time) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(time);
        // Calendar months start at 0, so month index 2 with day 5 gives 3.5.
        return (cal.get(2) + 1) + "." + cal.get(5);
    }

    public static final String formatRelativeTime(long time) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        long now = System.currentTimeMillis();
        cal.setTimeInMillis(now);
        cal.set(cal.get(1), cal.get(2), cal.get(5), 0, 0, 0);
        cal.setTimeInMillis(time);
        // diff is time minus now: 90 minutes ahead gives 5,400,000 ms and 1小时, 5 minutes ahead
        // gives 5分钟, and 3 days ahead gives 3天.
        long diff = time - now;
        if (diff < DAY) {
            // Differences from -2147483648 ms, about 24.8 days back, up to just under one minute
            // all give 1分钟.
            if (-2147483648L > diff || diff >= MINUTE) {
                if (diff >= HOUR || MINUTE > diff) {
                    return (diff / HOUR) + "小时";
                }
                return (diff / MINUTE) + "分钟";
            }
            return "1分钟";
        }
        return (diff / DAY) + "天";
    }

    public static final String formatChatTime(long timestamp) {
        String format;
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        long now = System.currentTimeMillis();
        cal.setTimeInMillis(now);
        int currentYear = cal.get(1);
        cal.set(cal.get(1), cal.get(2), cal.get(5), 0, 0, 0);
        long s0Time = cal.getTimeInMillis();
        long s0TimeEnd = cal.getTimeInMillis() + DAY;
        long s1Time = s0Time - DAY;
        long s7Time = s0Time - TEN_DAYS;
        cal.setTimeInMillis(timestamp);
        int msgYear = cal.get(1);
        long timeDiff = now - timestamp;
        String relativeText;
        // Today's window runs from midnight up to the next midnight. timeDiff is now minus
        // timestamp, so at 15:00 a timestamp of 14:30 gives 1,800,000 ms and 30分钟前, and 12:00
        // gives 3小时前. Anything under a minute old, or later today, gives 刚刚.
        if (s0Time <= timestamp && timestamp < s0TimeEnd) {
            if (-2147483648L > timeDiff || timeDiff >= MINUTE) {
                if (timeDiff >= HOUR || MINUTE > timeDiff) {
                    relativeText = (timeDiff / HOUR) + "小时前";
                } else {
                    relativeText = (timeDiff / MINUTE) + "分钟前";
                }
            } else {
                relativeText = "刚刚";
            }
            return relativeText;
        } else if (s1Time <= timestamp && timestamp < s0Time) {
            String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(Long.valueOf(timestamp));
            Intrinsics.checkNotNullExpressionValue(time, "SimpleDateFormat(\"HH:mm\"\u2026ocale.CHINA).format(this)");
            return Intrinsics.stringPlus("昨天", time);
        } else if (s7Time <= timestamp && timestamp < s1Time) {
            return (timeDiff / DAY) + "天前";
        } else if (currentYear == msgYear) {
            SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            format = format2.format(Long.valueOf(timestamp));
            Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"MM月dd日\u2026ocale.CHINA).format(this)");
            return format;
        } else {
            return formatFullDate(timestamp);
        }
    }

    public static final String formatDateCompact(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String format2 = format.format(Long.valueOf(time));
        Intrinsics.checkNotNullExpressionValue(format2, "SimpleDateFormat(\"yyyyMM\u2026ocale.CHINA).format(this)");
        return format2;
    }

    public static final String formatFullDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String format2 = format.format(Long.valueOf(time));
        Intrinsics.checkNotNullExpressionValue(format2, "SimpleDateFormat(\"yyyy年M\u2026ocale.CHINA).format(this)");
        return format2;
    }
}
