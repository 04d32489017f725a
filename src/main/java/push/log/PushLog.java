/*
 * Static logging helpers that write to Android's log under the tag "IM_PS". The caller's tag or
 * class name is put in the message prefix, and output is gated by the enabled flag.
 */
package push.log;

import android.util.Log;

import app.helpers.Helpers;

public class PushLog {
    private static final String TAG = "IM_PS";

    /**
     * 是否打印日志。
     */
    public static boolean enabled = true;

    /**
     * 打印消息。
     *
     * @param log
     *            日志文本。
     */
    public static void info(String log) {
        if (enabled) {
            Log.i(TAG, log);
        }
    }

    public static void error(String className, String log) {
        if (enabled) {
            // Unlike the info methods, this logs at error level.
            Log.e(TAG, "[" + className + "] " + log);
        }
    }

    /**
     * 打印消息。
     *
     * @param log
     *            日志文本。
     * @param clazz
     *            类。
     */
    public static void infoForClass(Class<?> clazz, String log) {
        // Prefixes the class's simple name and goes through info, so enabled still applies.
        info(clazz.getSimpleName() + " " + log);
    }

    /**
     * 带前缀Tag的log。
     *
     * @param tag
     *            标记。
     * @param log
     *            日志文本。
     */
    public static void infoWithTag(String tag, String log) {
        if (enabled) {
            Log.i(TAG, "[" + tag + "] " + log);
        }
    }

    public static void infoFormatted(String tag, String format, Object... args) {
        // Builds "[tag] " and formats the message before enabled is checked, so the formatting
        // work runs even when logging is off.
        StringBuilder sb = Helpers.buildThreeStrings("[", tag, "] ");
        sb.append(String.format(format, args));
        String log = sb.toString();
        if (enabled) {
            Log.i(TAG, log);
        }
    }

}
