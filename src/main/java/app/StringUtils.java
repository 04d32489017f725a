package app;

import java.util.Locale;
import java.util.Map;

/**
 * The text helpers of the common request parameters; encoding and query building are those of
 * app.util.StringUtils.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Form encoding in UTF-8; "" for empty or "null" text. */
    public static String urlEncode(String text) {
        if (text == null || "null".equalsIgnoreCase(text)) {
            return "";
        }
        return app.util.StringUtils.encodeValue(text);
    }

    /** The text itself, "" for null (RomUtils reads the build brand through it). */
    public static String nextString(String text) {
        return text == null ? "" : text;
    }

    /** The value with two decimals, e.g. 312.5 gives "312.50". */
    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String appendParams(String url, Map<String, String> params) {
        return app.util.StringUtils.appendParams(url, params);
    }
}
