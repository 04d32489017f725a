/*
 * Forwards each level to the matching android.util.Log call after passing the message through
 * format. format applies String.format only when arguments are given. When showCallerInfo is set,
 * it also prefixes "(File:line) " taken from the first stack frame outside classes whose name
 * contains "Log".
 */
package log.core;

import android.annotation.SuppressLint;
import android.util.Log;

import app.helpers.Helpers;

/**
 * 日志系统和ADB进行对接，以便提供ADB工具链对日志的调试能力。
 */
@SuppressLint("UseLogDirectly")
public class LogcatWriter implements LogWriter {

    /**
     * Static switch shared by every instance.
     */
    public static boolean showCallerInfo = false;

    @Override
    public void warn(String tag, String message, Object... arg) {
        Log.w(tag, format(message, arg));
    }

    @Override
    public void info(String tag, String message, Object... arg) {
        Log.i(tag, format(message, arg));
    }

    @Override
    public void debug(String tag, String message, Object... arg) {
        Log.d(tag, format(message, arg));
    }

    @Override
    public void error(String tag, String message, Object... arg) {
        Log.e(tag, format(message, arg));
    }

    @Override
    public void verbose(String tag, String message, Object... arg) {
        Log.v(tag, format(message, arg));
    }

    public final String format(String message, Object... arg) {
        if (!showCallerInfo) {
            // With no arguments the message is passed through unchanged, so a '%' in it is not
            // treated as a format specifier.
            return (arg.length != 0) ? String.format(message, arg) : message;
        }
        StackTraceElement[] ss = Thread.currentThread().getStackTrace();
        // Walk up the stack until we've cleared the logging classes
        int i;
        // Starts at index 3 and skips every frame whose class name contains "Log", such as
        // DebugLog2 and LogRegistry, to reach the caller.
        for (i = 3; i < ss.length; i++) {
            if (!ss[i].getClassName().contains("Log")) {
                break;
            }
        }

        // If still not found use the last stack element
        if (i >= ss.length) {
            // If every remaining frame matched, the last stack element supplies the file and line.
            i = ss.length - 1;
        }
        // (file:line) prefix
        String finalMessage = Helpers.newBuilderOf("(").append(ss[i].getFileName())
                .append(":").append(ss[i].getLineNumber())
                .append(") ").append(message).toString();
        // The prefix becomes part of the format string, so the arguments fill specifiers in the
        // prefixed text.
        return (arg.length != 0) ? String.format(finalMessage, arg) : finalMessage;
    }

}
