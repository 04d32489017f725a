package core.basic.lang.utils;

/** Text helpers: {@link app.login.finger.StringUtils}'s, with encoding, comparing and parsing. */
public class StringUtils extends app.login.finger.StringUtils {

    public static String encode(String text) {
        return urlEncode(text);
    }

    public static boolean isEqual(String first, String second) {
        return isStringEqual(first, second);
    }

    public static int toInt(String text, int defaultValue) {
        return toIntSafe(text, defaultValue);
    }
}
