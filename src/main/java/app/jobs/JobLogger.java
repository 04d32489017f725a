/*
 * Gates debug logging for the job system. When enabled, each message goes to logcat and to an
 * in-memory LogBuffer, which JobManager.toString prints. The format methods first run
 * String.format on the message with its arguments. An empty message logs nothing, and a format
 * failure logs nothing here but goes to FingerPrintUtils.logException.
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import fingerprint.core.FingerPrintUtils;
import log.core.LogBuffer;

@SuppressLint("UseLogDirectly")
public class JobLogger {
    private static final String TAG = "JobManager_JqLog";
    public static LogBuffer buffer;
    public static boolean enabled;

    static {
        buffer = new LogBuffer(300);
        // Copied once, when the class loads; changing Config2.initialized later doesn't update it,
        // though the public field itself can still be set.
        enabled = Config2.initialized;
    }

    public static void debug(String tag, String s) {
        if (enabled) {
            Log.d(tag, s);
            // Goes to logcat under the caller's tag but into the buffer under TAG; s is not
            // formatted, so a '%' in it is harmless.
            buffer.append(TAG, "D", s);
        }
    }

    public static void error(String message, Object... args) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // A mismatched pattern, such as "%d" given a String, throws IllegalFormatException,
            // which the catch below receives.
            message = String.format(message, args);
            Log.d(TAG, message);
            buffer.append(TAG, "E", message);
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
    }

    public static void debugArgs(String message, Object... args) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            message = String.format(message, args);
            Log.d(TAG, message);
            buffer.append(TAG, "D", message);
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
    }

    public static void exception(Throwable e, String message, Object... args) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            message = String.format(message, args);
            Log.d(TAG, message, e);
            // The buffered entry holds the message, a newline and the full stack trace; with an
            // empty message even the throwable goes unlogged.
            buffer.append(TAG, "E", message + "\n" + Log.getStackTraceString(e));
        } catch (Exception ce) {
            FingerPrintUtils.logException(ce);
        }
    }
}
