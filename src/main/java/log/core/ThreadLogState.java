package log.core;

/**
 * A one-shot writer for the current thread (see {@link LogRegistry#initThreadState}): it writes
 * through the global writer with the caller's frames, {@link #levelHolder} of them, after the
 * message.
 */
public class ThreadLogState implements LogWriter {

    /** How many caller frames the next record shows. */
    public static final ThreadLocal<Integer> levelHolder = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 1;
        }
    };

    @Override
    public void warn(String tag, String message, Object... arg) {
        LogRegistry.writer.warn(tag, withCallers(message), arg);
    }

    @Override
    public void info(String tag, String message, Object... arg) {
        LogRegistry.writer.info(tag, withCallers(message), arg);
    }

    @Override
    public void debug(String tag, String message, Object... arg) {
        LogRegistry.writer.debug(tag, withCallers(message), arg);
    }

    @Override
    public void error(String tag, String message, Object... arg) {
        LogRegistry.writer.error(tag, withCallers(message), arg);
    }

    @Override
    public void verbose(String tag, String message, Object... arg) {
        LogRegistry.writer.verbose(tag, withCallers(message), arg);
    }

    private String withCallers(String message) {
        int levels = levelHolder.get();
        levelHolder.remove();
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder(message);
        int shown = 0;
        for (StackTraceElement frame : frames) {
            String name = frame.getClassName();
            if (name.startsWith("log.core.") || name.startsWith("java.lang.Thread") || name.startsWith("dalvik.")) {
                continue;
            }
            sb.append("\n\tat ").append(frame);
            if (++shown >= levels) {
                break;
            }
        }
        return sb.toString();
    }
}
