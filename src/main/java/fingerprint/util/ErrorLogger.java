package fingerprint.util;

/** Checks of stored device fingerprint records. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty() && !"null".equalsIgnoreCase(text);
    }

    static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether a fingerprint must be fetched again: its expiry time (milliseconds) is less than
     * margin away, or its time to live (milliseconds) has passed since it was last fetched.
     */
    public static boolean isExpired(String ttl, String expTime, long lastTime, long margin) {
        long now = System.currentTimeMillis();
        long expiry = parse(expTime);
        if (expiry > 0 && now + margin >= expiry) {
            return true;
        }
        long live = parse(ttl);
        return live > 0 && lastTime > 0 && now - lastTime >= live;
    }
}
