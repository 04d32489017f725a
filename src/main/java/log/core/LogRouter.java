package log.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends log records into the debug log's in-memory buffer, and (through {@link #write}) into the
 * log cache file at {@link #path}, when on.
 */
public final class LogRouter {
    private static final LogRouter INSTANCE = new LogRouter();

    /** Records are gathered up to this many characters, then written out by a LogFileTrimTask. */
    private static final int FLUSH_SIZE = 4 * 1024;

    public volatile boolean enabled;

    /** The log cache file; nothing is written to disk while it is null. */
    public volatile String path;

    private StringBuffer pending = new StringBuffer();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US);
    private final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();

    public static LogRouter getInstance() {
        return INSTANCE;
    }

    public static LogRouter current() {
        return INSTANCE;
    }

    public void record(String tag, String level, String message) {
        if (enabled) {
            DebugLog2.defaultBuffer.append(tag, level, message);
        }
    }

    public void write(String tag, String level, String message) {
        String line;
        synchronized (timeFormat) {
            line = timeFormat.format(new Date()) + " " + level + " " + tag + " " + message + "\n";
        }
        StringBuffer full = null;
        synchronized (this) {
            pending.append(line);
            if (pending.length() >= FLUSH_SIZE) {
                full = pending;
                pending = new StringBuffer();
            }
        }
        if (full != null && path != null) {
            fileExecutor.execute(new LogFileTrimTask(this, full));
        }
    }

    public void write(String tag, String level, Object... args) {
        write(tag, level, DebugLog2.concat(args));
    }
}
