package privacy.util;

import java.util.Locale;

/** Text helpers: {@link app.login.finger.StringUtils}'s, with null-safe and file-size ones. */
public class StringUtils extends app.login.finger.StringUtils {

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /** A byte count as "512B", "1.5KB", "2.0MB" or "1.2GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
