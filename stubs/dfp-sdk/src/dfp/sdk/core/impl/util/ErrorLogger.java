// Stand-in for the device-fingerprint SDK's text and file helpers (the maker's SDK, which no
// registry serves); the checks and the file writer hand on to the app's fingerprint.util(s) ones.
package dfp.sdk.core.impl.util;

import android.content.Context;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static boolean isEmpty(String text) {
        return fingerprint.util.StringHelper.isEmpty(text);
    }

    public static boolean isNullValue(String text) {
        return text == null;
    }

    public static boolean isExpired(String ttl, String expTime, long lastTime, long margin) {
        return fingerprint.util.ErrorLogger.isExpired(ttl, expTime, lastTime, margin);
    }

    public static boolean writeStringToFile(Context context, String dir, String name, String content, boolean append) {
        return fingerprint.utils.ErrorLogger.writeFile(context, dir, name, content, append);
    }
}
