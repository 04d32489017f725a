/*
 * Formats durations and timestamps into short display strings. Duration formatters split
 * milliseconds into hours, minutes and seconds with a shared two-digit DecimalFormat, or into
 * seconds with one decimal. ellipsize trims text by width, with non-ASCII characters counting
 * double. Date-time text and the one-decimal seconds format come from per-thread instances created
 * on first use in each thread.
 */
package app.editor;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {
    public static ThreadLocal<DecimalFormat> decimalFormatCache = new ThreadLocal<>();
    public static ThreadLocal<SimpleDateFormat> dateTimeFormatCache = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public static final String formatDuration(long millis) {
        if (millis <= 0) {
            return "00:00";
        }
        // 3,725,000 ms is 3,725 s and gives 01:02:05, while 125,000 ms gives 02:05 because a zero
        // hours part is dropped. Hours are not wrapped, so 100 hours prints as 100.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;

        if (hours > 0) {
            return new StringBuilder().append(twoDigitFormat.format(hours)).append(":").append(twoDigitFormat.format(minutes)).append(":").append(twoDigitFormat.format(seconds)).toString();
        } else {
            return new StringBuilder().append(twoDigitFormat.format(minutes)).append(":").append(twoDigitFormat.format(seconds)).toString();
        }
    }

    public static final String formatDurationMs(int durationMs) {
        if (durationMs <= 0) {
            return "00:00";
        }
        // Same split as formatDuration for an int, truncating leftover milliseconds, so 59,999 ms
        // gives 00:59.
        int totalSeconds = durationMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return twoDigitFormat.format(Integer.valueOf(hours)) + ":" + twoDigitFormat.format(Integer.valueOf(minutes)) + ":" + twoDigitFormat.format(Integer.valueOf(seconds));
        } else {
            return twoDigitFormat.format(Integer.valueOf(minutes)) + ":" + twoDigitFormat.format(Integer.valueOf(seconds));
        }
    }

    public static final String formatSeconds(int durationMs) {
        if (durationMs <= 0) {
            return "0s";
        }
        float seconds = durationMs / 1000.0f;
        // String.format without a Locale uses the default locale, so the decimal separator may be
        // a comma; 1,500 ms gives 1.5s.
        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(seconds)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return new StringBuilder().append(format).append("s").toString();
    }

    public static final CharSequence formatSecondsFixed(int durationMs) {
        // Each thread lazily creates, then reuses, its own DecimalFormat.
        DecimalFormat formatter = decimalFormatCache.get();
        if (formatter == null) {
            formatter = new DecimalFormat("0.0");
            decimalFormatCache.set(formatter);
        }
        String result = formatter.format(Float.valueOf(durationMs / 1000.0f));
        // Values that round to 0.0, such as 0 or 40 ms, are shown as 0.1s; 1,500 ms gives 1.5s.
        return new StringBuilder().append(Intrinsics.areEqual(result, "0.0") ? "0.1" : result).append("s").toString();
    }

    public static final String ellipsize(String text, int maxLength) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int resultWidth = 0;
        int position = 0;
        int lastIndex = text.length() - 1;
        // position records the index where the running width hits maxLength exactly, or reaches
        // maxLength + 1 on a wide character.
        for (int index = 0; index <= lastIndex; index++) {
            char ch = text.charAt(index);
            // Non-ASCII characters count as two width units
            resultWidth += ch < 128 ? 1 : 2;
            if (maxLength == resultWidth || ch >= 128 && maxLength + 1 == resultWidth) {
                position = index;
            }
        }
        // The char at position is excluded: abcdef with maxLength 4 reaches width 4 at index 3, so
        // the result is abc...; if no index matched, position stays 0 and the result is just ...
        if (resultWidth > maxLength) {
            String substring = text.substring(0, position);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            return Intrinsics.stringPlus(substring, "...");
        }
        return text;
    }

    public static final String formatDateTime(long timeMs) {
        SimpleDateFormat format = (SimpleDateFormat) dateTimeFormatCache.get();
        // A missing formatter yields an empty string instead of null.
        String result = format == null ? null : format.format(Long.valueOf(timeMs));
        return result != null ? result : "";
    }

    public static final String formatMillisShort(int durationMs) {
        float totalSeconds = (float) durationMs / 1000;
        float secondsPerMinute = 60;
        // 75,500 ms is 75.5 s, one whole minute, so it gives 01:15. Below a minute, 4,350 ms gives
        // 4 whole seconds and tenths of 350 / 100 = 3.5, truncated to 3, so 4.3s.
        int minutes = (int) (totalSeconds / secondsPerMinute);
        if (minutes > 0) {
            return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf((int) (totalSeconds % secondsPerMinute))}, 2));
        }
        float tenths = (float) (durationMs % 1000) / 100;
        return String.format("%d.%ds", Arrays.copyOf(new Object[]{Integer.valueOf((int) totalSeconds), Integer.valueOf((int) tenths)}, 2));
    }
}
