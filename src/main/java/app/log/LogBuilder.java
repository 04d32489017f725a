package app.log;

import android.util.Log;

/** Builds a log line from alternating texts and numbers and writes it under a tag. */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static StringBuilder buildFiveStringBuilder(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** Writes builder + a + b + c as a debug line under the tag, while the debug log is on. */
    public static void logBuilderFour(StringBuilder builder, int a, String b, int c, String tag) {
        if (DebugLog.enabled) {
            Log.d(tag, builder.append(a).append(b).append(c).toString());
        }
    }
}
