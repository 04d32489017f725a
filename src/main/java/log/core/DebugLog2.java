package log.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.file.TrackedStringBuilder;
import fingerprint.core.FingerPrintUtils;

/**
 * 按照ADB的日志分层给出的调试日志封装。
 * 调试开关关闭时，Log不输出到Logcat。
 */
public class DebugLog2 {

    /**
     * Fixed ring buffers of 100, 500 and 64 entries.
     */
    public static final LogBuffer defaultBuffer = new LogBuffer(100);
    public static final LogBuffer largeBuffer = new LogBuffer(500);
    public static final LogBuffer smallBuffer = new LogBuffer(64);

    /* whether logs are printed to logcat */
    public static boolean enabled = false;

    /**
     * Each thread gets its own builder, which concat resets before every use.
     */
    public static final ThreadLocal<TrackedStringBuilder> builderHolder
            = new ThreadLocal<TrackedStringBuilder>() {
        @Override
        public TrackedStringBuilder initialValue() {
            return new TrackedStringBuilder(128, "concateString");
        }
    };

    /**
     * 设置调试开关
     *
     * @param isDebug Whether in debug mode or not.
     */
    public static void setEnabled(boolean isDebug) {
        // The change is always printed to logcat, even when disabling.
        Log.i("App_DebugLog", "setIsDebug:" + isDebug);
        enabled = isDebug;
    }

    /*================================================================================
     * 将调试日志按照Android的格式进行打印，提供标准服务的调试支持
     *================================================================================*/

    public static void error(String tag, String message) {
        // Logcat output depends on enabled. The cache write depends only on the router's flag.
        if (enabled) {
            log(Log.ERROR, tag, message, null, 0);
        }

        // Write to cache file
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "E", message);
        }
    }

    public static void info(String tag, String message) {
        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.INFO, tag, message, null, 0);
        }
    }

    public static void warn(String tag, String message) {
        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.WARN, tag, message, null, 0);
        }

        // Write to cache file
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "W", message);
        }
    }

    /**
     * Empty or null tags and null args are dropped. Tags containing "PLAY_SDK" always go to
     * largeBuffer, whatever enabled is.
     */
    public static void warnArgs(String tag, Object... arg) {
        if (FingerPrintUtils.isEmptyOrNullString(tag) || arg == null) {
            return;
        }

        // Stays null when no sink will use it, which avoids concatenation cost.
        String stringValue = null;
        // Only build the string when it will be used
        if (enabled || LogRouter.current().enabled || tag.contains("PLAY_SDK")) {
            // Get string value
            stringValue = concat(arg);
        }

        if (tag.contains("PLAY_SDK")) {
            largeBuffer.append(tag, "W", stringValue);
        }

        // Write to cache
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "W", stringValue);
        }

        // Write to logcat
        if (enabled) {
            log(Log.WARN, tag, stringValue, null, 0);
        }
    }

    /**
     * The cache write here does not check the router's enabled flag.
     */
    public static void debug(String tag, String message) {
        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.DEBUG, tag, message, null, 0);
        }

        // Write to cache file
        LogRouter.current().write(tag, "D", message);
    }

    // The same logs with the message in several pieces, as callers pass them: each hands on to
    // its *Args form.

    public static void info(String tag, Object... arg) {
        infoArgs(tag, arg);
    }

    public static void debug(String tag, Object... arg) {
        debugArgs(tag, arg);
    }

    public static void error(String tag, Object... arg) {
        errorArgs(tag, arg);
    }

    public static void verbose(String tag, Object... arg) {
        verboseArgs(tag, arg);
    }

    public static void infoArgs(String tag, Object... arg) {
        if (FingerPrintUtils.isEmptyOrNullString(tag) || arg == null) {
            return;
        }
        // Write to cache
        if (LogRouter.current().enabled) {
            // The raw argument array goes to the router, not the concatenated string.
            LogRouter.current().write(tag, "i", arg);
        }
        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.INFO, tag, concat(arg), null, 0);
        }
    }

    public static void debugArgs(String tag, Object... arg) {
        if (FingerPrintUtils.isEmptyOrNullString(tag) || arg == null) {
            return;
        }

        // Write to cache
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "D", arg);
        }

        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.DEBUG, tag, concat(arg), null, 0);
        }
    }


    /**
     * When enabled, t must be non-null. A null message falls back to "Exception Trace" and the
     * stack is appended by log.
     */
    public static void exception(String tag, Throwable t) {
        if (enabled) {
            String e;
            if (t.getMessage() != null) {
                e = t.getMessage();
            } else {
                e = "Exception Trace";
            }
            log(Log.ERROR, tag, e, t, 0);
        }
    }

    public static void errorArgs(String tag, Object... arg) {
        if (FingerPrintUtils.isEmptyOrNullString(tag) || arg == null) {
            return;
        }

        String stringValue = null;
        // Only build the string when it will be used
        if (enabled || LogRouter.current().enabled || tag.contains("PLAY_SDK") || tag.equals("PLAY_SDK_LOADLIB")) {
            // Get string value
            stringValue = concat(arg);
        }

        if (tag.contains("PLAY_SDK")) {
            largeBuffer.append(tag, "E", stringValue);
        }

        // A "PLAY_SDK_LOADLIB" tag also contains "PLAY_SDK", so it lands in both largeBuffer and
        // defaultBuffer.
        if (tag.equals("PLAY_SDK_LOADLIB")) {
            defaultBuffer.append(tag, "E", stringValue);
        }

        // Write to cache
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "E", stringValue);
        }

        // Write to logcat
        if (enabled) {
            log(Log.ERROR, tag, stringValue, null, 0);
        }
    }

    public static void verboseArgs(String tag, Object... arg) {
        if (FingerPrintUtils.isEmptyOrNullString(tag) || arg == null) {
            return;
        }
        // Write to cache
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "v", arg);
        }
        // Only in debug model! Write to logcat
        if (enabled) {
            log(Log.VERBOSE, tag, concat(arg), null, 0);
        }
    }

    public static void verbose(String tag, String message) {
        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.VERBOSE, tag, message, null, 0);
        }
    }

    /**
     * 输出对象的字符串形式
     *
     * @param tag TAG
     * @param o   Object
     */
    public static void infoObject(String tag, Object o) {
        if (FingerPrintUtils.isEmptyOrNullString(tag) || o == null) {
            return;
        }

        // ONLY in debug mode, output to console!
        if (enabled) {
            log(Log.INFO, tag, String.valueOf(o), null, 0);
        }
    }

    /**
     * 输出日志
     *
     * @param level   日志级别
     * @param tag     TAG
     * @param msg     message
     * @param tr      exception
     * @param lastLvl last level
     */
    public static void log(int level, String tag, String msg, Throwable tr, int lastLvl) {
        // No-op when disabled. An empty tag or null msg is also dropped.
        if (!enabled) {
            return;
        }

        if (!TextUtils.isEmpty(tag) && msg != null) {
            // A positive lastLvl installs a one-shot per-thread writer, which currentWriter
            // consumes below.
            if (lastLvl > 0) {
                LogRegistry.initThreadState(5);
            }

            if (tr != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);

                try {
                    StringBuilder sb = new StringBuilder(msg);
                    tr.printStackTrace(pw);
                    pw.flush();
                    // The stack trace follows the message after a newline.
                    msg = sb.append('\n').append(sw.toString()).toString();
                } finally {
                    pw.close();
                }
            }

            switch (level) {
                case Log.VERBOSE:
                    LogRegistry.currentWriter().verbose(tag, msg);
                    break;
                case Log.DEBUG:
                // Unknown levels fall through to debug.
                default:
                    LogRegistry.currentWriter().debug(tag, msg);
                    break;
                case Log.INFO:
                    LogRegistry.currentWriter().info(tag, msg);
                    break;
                case Log.WARN:
                    LogRegistry.currentWriter().warn(tag, msg);
                    break;
                case Log.ERROR:
                    LogRegistry.currentWriter().error(tag, msg);
                    break;
            }
        }
    }

    /**
     * 调试Player SDK日志
     *
     * @param tag  Tag
     * @param args Args
     */
    public static void debugSdkArgs(String tag, Object... args) {
        if (fingerprint.core.FingerPrintUtils.isEmptyOrNullString(tag) || args == null) {
            return;
        }

        String stringValue = null;
        // Only build the string when it will be used
        if (DebugLog2.enabled || LogRouter.current().enabled || tag.contains("PLAY_SDK") || tag.equals("PLAY_SDK_LOADLIB")) {
            // Get string value
            stringValue = concat(args);
        }

        if (tag.contains("PLAY_SDK")) {
            largeBuffer.append(tag, "D", stringValue);
        }

        if (tag.equals("PLAY_SDK_LOADLIB")) {
            defaultBuffer.append(tag, "D", stringValue);
        }

        // Only in debug model! Write to logcat
        if (DebugLog2.enabled) {
            DebugLog2.log(Log.DEBUG, tag, stringValue, null, 0);
        }

        // Write to cache
        if (LogRouter.current().enabled) {
            LogRouter.current().write(tag, "D", stringValue);
        }
    }


    /**
     * No args returns "". A single arg uses String.valueOf, so null becomes "null". With several
     * args nulls are skipped, so ("a", null, 1) gives "a1". Any exception yields "".
     */
    public static String concat(Object... args) {
        try {
            int argLen = args.length;
            if (argLen == 0) {
                return "";
            }
            if (argLen == 1) {
                return String.valueOf(args[0]);
            }

            StringBuilder builder = builderHolder.get().resetBuilder();
            for (Object element : args) {
                if (element != null) {
                    builder.append(String.valueOf(element));
                }
            }
            return builder.toString();
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
        return "";
    }
}
