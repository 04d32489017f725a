package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/** The app's string helpers: empty checks, URL parts and encoding, number parsing and formatting. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    /** True when the text holds something besides white space. */
    public static boolean hasText(CharSequence s) {
        return s != null && TextUtils.getTrimmedLength(s) > 0;
    }

    /** The value URL-encoded in UTF-8, to go into a query or a JSON field; "" for null. */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    /** The host of a URL, "" when it has none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The URL with the pairs added as its query: "?" first unless it has one, "&" between pairs. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean needSeparator;
        if (!url.contains("?")) {
            builder.append('?');
            needSeparator = false;
        } else {
            needSeparator = !url.endsWith("?");
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (needSeparator) {
                builder.append('&');
            }
            builder.append(param.getKey()).append('=').append(param.getValue());
            needSeparator = true;
        }
        return builder.toString();
    }

    /** A byte count for people: "512B", "1.5KB", "2.0MB", "1.2GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024.0 && unit < units.length - 1) {
            size /= 1024.0;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    public static double parseDouble(String s, double defaultValue) {
        if (TextUtils.isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String s, long defaultValue) {
        if (TextUtils.isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number in the text, or null when there is none. */
    public static Long toLong(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The text cut to max characters, with "..." after a cut. */
    public static String ellipsize(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, max) + "...";
    }

    /** A colour or resource int that was never set (0). */
    public static boolean isUnset(int value) {
        return value == 0;
    }

    public static String valueOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }
}
