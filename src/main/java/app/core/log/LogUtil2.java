/*
 * Logs through android.util.Log. Each message is prefixed with "(File:line) " taken from the first
 * stack frame, from index 3 on, whose class name lacks "Log". A swappable static formatter builds
 * the text by joining the non-null arguments after that prefix. Debug and error output appear only
 * while the environment's debug flag is set, but info is always written.
 */
package app.core.log;

import android.util.Log;

import app.env.AppEnv;
import app.helpers.Helpers;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LogUtil2 {

    public interface Printer2 {

        String format(Object... objects);

    }

    // Public and mutable, so replacing it changes the formatting used by all three log methods.
    public static Printer2 printer = new Printer2() {
        @Override
        public String format(Object... objects) {
            StringBuilder builder = new StringBuilder();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            int index = -1;
            // The helpers and this anonymous formatter have "Log" in their class names, so they
            // are passed over. A caller whose own class name contains "Log" is skipped too. If no
            // frame qualifies, the last frame is used.
            for (int i = 3; i < stackTrace.length; i++) {
                if (!stackTrace[i].getClassName().contains("Log")) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                index = stackTrace.length - 1;
            }

            builder.append(Helpers.newBuilderOf("(")
                    .append(stackTrace[index].getFileName())
                    .append(":")
                    .append(stackTrace[index].getLineNumber())
                    .append(") ").toString());

            for (int i = 0; i < objects.length; i++) {
                if (objects[i] != null) {
                    builder.append(objects[i]);
                }
            }
            return builder.toString();
        }
    };

    public static void debug(String s, Object... args) {
        if (AppEnv.isDebug2()){
            Log.d(s, printer.format(args));
        }
    }

    public static void info(String s, Object... args) {
        Log.i(s, printer.format(args));

    }
    public static void error(String s, Object... args) {
        if (AppEnv.isDebug2()){
            Log.e(s, printer.format(args));
        }
    }

}
