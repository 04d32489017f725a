package app.core.ui.format;

import app.helper.AppHelperKt;

/**
 * Formats the counts of a feed row's payload update (Helpers.setFormattedTime: likes, comments,
 * shares) as the full bind does (formatCount): the zero text for none, 1.2万 from ten thousand.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long count, String zeroText) {
        return AppHelperKt.formatCount(count, zeroText);
    }
}
