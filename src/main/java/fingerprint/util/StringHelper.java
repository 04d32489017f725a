package fingerprint.util;

/** Text checks of the device fingerprint code. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty() || "null".equalsIgnoreCase(text);
    }
}
