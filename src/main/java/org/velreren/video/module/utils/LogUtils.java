/*
 * A static logging front end that forwards every call to a replaceable ILog, by default
 * DefaultLog. DefaultLog writes to android.util.Log only while the global debug flag is on.
 * Because that check lives inside DefaultLog, a custom logger installed with setLogger receives
 * every message whatever the flag says.
 */
package org.velreren.video.module.utils;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class LogUtils {

    /**
     * Read on every DefaultLog call. It is a plain static, not volatile, so another thread may see
     * a change late.
     */
    public static boolean sDebug = false;

    @Keep
    public interface ILog {
        void d(@NonNull String tag, Object... msg);

        void i(@NonNull String tag, Object... msg);

        void v(@NonNull String tag, Object... msg);

        void w(@NonNull String tag, Object... msg);

        void e(@NonNull String tag, Object... msg);
    }

    @Keep
    public static class DefaultLog implements ILog {

        @Override
        public void d(@NonNull String tag, Object... msg) {
            // Messages are joined only after the debug check, so disabled logging skips building
            // strings.
            if (isDebug()) {
                Log.d(tag, joinMsgList(msg));
            }
        }

        @Override
        public void i(@NonNull String tag, Object... msg) {
            if (isDebug()) {
                Log.i(tag, joinMsgList(msg));
            }
        }

        @Override
        public void v(@NonNull String tag, Object... msg) {
            if (isDebug()) {
                Log.v(tag, joinMsgList(msg));
            }
        }

        @Override
        public void w(@NonNull String tag, Object... msg) {
            if (isDebug()) {
                Log.w(tag, joinMsgList(msg));
            }
        }

        @Override
        public void e(@NonNull String tag, Object... msg) {
            if (isDebug()) {
                Log.e(tag, joinMsgList(msg));
            }
        }
    }

    public static ILog sLogger = new DefaultLog();

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean flag) {
        sDebug = flag;
    }

    /**
     * A null logger is ignored and the current one stays in place.
     */
    public static void setLogger(ILog logger) {
        if (logger != null) {
            LogUtils.sLogger = logger;
        }
    }

    public static void d(@NonNull String tag, Object... msg) {
        sLogger.d(tag, msg);
    }

    public static void i(@NonNull String tag, Object... msg) {
        sLogger.i(tag, msg);
    }

    public static void v(@NonNull String tag, Object... msg) {
        sLogger.v(tag, msg);
    }

    public static void w(@NonNull String tag, Object... msg) {
        sLogger.w(tag, msg);
    }

    public static void e(@NonNull String tag, Object... msg) {
        sLogger.e(tag, msg);
    }

    @NonNull
    public static String joinMsgList(Object... msgList) {
        // Empty varargs give "", and one argument goes through String.valueOf, so a lone null
        // prints "null".
        if (msgList.length == 0) {
            return "";
        } else if (msgList.length == 1) {
            return String.valueOf(msgList[0]);
        } else {
            StringBuilder sb = new StringBuilder();
            // With several arguments, the pieces are concatenated without separators and nulls are
            // skipped: ("id=", null, 7) gives "id=7".
            for (Object msg : msgList) {
                if (msg != null) {
                    try {
                        // A toString that throws drops only its own piece.
                        sb.append(String.valueOf(msg));
                    } catch (Exception e) {
                        //no op
                    }
                }
            }
            return sb.toString();
        }
    }

}
