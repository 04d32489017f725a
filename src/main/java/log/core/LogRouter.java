package log.core;

/** Sends log records of the download engine into the debug log's in-memory buffer, when on. */
public final class LogRouter {
    private static final LogRouter INSTANCE = new LogRouter();

    public volatile boolean enabled;

    public static LogRouter getInstance() {
        return INSTANCE;
    }

    public void record(String tag, String level, String message) {
        if (enabled) {
            DebugLog2.defaultBuffer.append(tag, level, message);
        }
    }
}
