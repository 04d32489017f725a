/*
 * Debug logger that joins its arguments into one message and writes it at error level, but only
 * while the static debug flag is on. Each logger keeps one builder per thread and clears it before
 * each use.
 */
package fingerprint.log;

import android.util.Log;

import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;

public class FingerPrintLogger implements IFingerPrintDebugLog {
    /**
     * One builder per thread for each logger, reused so repeated log calls on a thread allocate no
     * new builder.
     */
    public ThreadLocal<StringBuilder> builders = new BuilderThreadLocal();

    /**
     * Static, so setDebug on any instance switches logging on or off for every instance.
     */
    public static boolean debug;


    @Override
    public void log(String s, Object... objects) {
        if (debug) {
            String result = null;
            // A single argument goes through String.valueOf, so null prints as "null". Zero or
            // several arguments are concatenated with nulls skipped; for example ("id=", null, 5)
            // gives "id=5", and no arguments give an empty message.
            if (objects.length == 1) {
                result = String.valueOf(objects[0]);
            } else {
                StringBuilder builder = builders.get();
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    // Cleared because every call on this thread shares the same builder.
                    builder.setLength(0);
                }
                for (Object object : objects) {
                    if (object != null) {
                        // If an argument's toString throws, the exception is swallowed and that
                        // argument is left out.
                        try {
                            builder.append(object);
                        } catch (Exception e) {

                        }
                    }
                }
                result = builder.toString();
            }

            Log.e("fingerprint(2.0.8,0.31.7)" + "-tag:", result);
        }
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public void setDebug(boolean b) {
        debug = b;
    }
}
