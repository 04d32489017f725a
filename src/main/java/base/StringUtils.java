package base;

/**
 * Text helpers of the message delivery: {@link app.login.finger.StringUtils}'s, with the query
 * value encodings it names.
 */
public class StringUtils extends app.login.finger.StringUtils {

    /** Form (URL) encoding of a query value; "" for empty input. */
    public static String encode(String text) {
        return urlEncode(text);
    }

    /** The encoding of the "d" field: form encoding as well, with spaces as "%20" instead of "+". */
    public static String encodeField(String text) {
        return urlEncode(text).replace("+", "%20");
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
