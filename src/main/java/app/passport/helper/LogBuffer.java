package app.passport.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps at most 7 recent log lines, each prefixed with "(HH:mm:ss)", and caps their total length
 * near 20480 chars.
 */
public class LogBuffer {
    private static final int MAX_BUFFER_LEN = 20480;
    private static final int MAX_ENTRIES = 7;
    public static volatile LogBuffer instance = null;
    public final SimpleDateFormat dateFormat;
    public final LinkedList<String> entries;
    public final ReentrantLock lock;
    public int bufferSize;

    /**
     * Double-checked locking; instance is volatile so other threads never see a half-built buffer.
     */
    public static LogBuffer getInstance() {
        if (instance == null) {
            synchronized (LogBuffer.class) {
                if (instance == null) {
                    instance = new LogBuffer();
                }
            }
        }
        return instance;
    }

    public LogBuffer() {
        lock = new ReentrantLock();
        entries = new LinkedList<String>();
        dateFormat = new SimpleDateFormat("(HH:mm:ss)");
    }

    /**
     * The lock also guards dateFormat, since SimpleDateFormat is not thread-safe.
     */
    public void append(final String message) {
        lock.lock();
        try {
            // Eviction runs before adding, so the total can overshoot: at 20000 chars plus a
            // 1000-char entry it reaches 21000 until the next append trims it.
            while (entries.size() >= MAX_ENTRIES || bufferSize >= MAX_BUFFER_LEN) {
                final String removed = entries.poll();
                bufferSize -= removed.length();
            }
            final String entry = dateFormat.format(new Date()) + message;
            entries.offer(entry);
            bufferSize += entry.length();
        } finally {
            lock.unlock();
        }
    }

}
