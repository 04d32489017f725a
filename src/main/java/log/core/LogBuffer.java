/*
 * A fixed-capacity in-memory ring of log entries. append grows the list until it reaches capacity,
 * then wraps and overwrites the oldest slot. toString renders the entries oldest first. Each entry
 * records a wall-clock millisecond time, process id, thread id, level, tag and message.
 */
package log.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import fingerprint.core.FingerPrintUtils;

/**
 * Memory buffer to store Log
 */

public class LogBuffer {
    /* buffer size */
    public int capacity = 200;

    /**
     * Slot that the next append fills; it returns to 0 once it reaches capacity.
     */
    public int writeIndex = 0;

    public List<LogEntry> entries;

    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");

    /**
     * Set once the list is full; after that append overwrites existing entries instead of
     * inserting new ones.
     */
    public boolean wrapped = false;

    /**
     * When false, append returns without recording anything.
     */
    public boolean enabled = true;

    /**
     * Offset between the wall clock and nanoTime in milliseconds, computed on the first append.
     * Timestamps therefore follow the monotonic clock but read as Unix milliseconds.
     */
    public volatile long startOffset = 0;

    public LogBuffer(int capacity) {
        this.capacity = capacity;
        entries = new ArrayList<>();
    }

    public void append(String tag, String level, String message) {
        if (!this.enabled || entries == null) {
            return;
        }

        long timestamp = System.nanoTime() / 1000000; // get time in millisecond
        if (startOffset == 0) {
            startOffset = System.currentTimeMillis() - timestamp; //startOffset ensures start time is the correct unix timestamp in millisecond
        }
        timestamp += startOffset;
        int processId = android.os.Process.myPid();
        int threadId = android.os.Process.myTid();
        synchronized (entries) {
            // With capacity 3, the first three appends insert slots 0 to 2. The fourth resets
            // writeIndex to 0, sets wrapped and overwrites slot 0.
            if (writeIndex >= capacity) {
                writeIndex = 0;
                wrapped = true;
            }
            if (!wrapped) {
                entries.add(writeIndex, new LogEntry());
            }
            // Skips the write if the slot does not exist, leaving writeIndex unchanged.
            if (entries.size() > 0 && writeIndex < entries.size()) {
                LogEntry entry = entries.get(writeIndex);
                entry.tag = tag;
                entry.level = level;
                entry.message = message;
                entry.processId = processId;
                entry.threadId = threadId;
                entry.timestamp = timestamp;
                writeIndex++;
            }
        }
    }

    public String toString() {
        String string = "";
        try {
            if (entries != null && entries.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();

                // Entries are read oldest first. With capacity 3 and writeIndex 1 the order is 1,
                // 2, 0. Reading takes the list lock, and any throwable leaves the result
                // as "".
                synchronized (entries) {
                    int currentIndex = this.wrapped ? this.writeIndex : 0;
                    int limit = this.wrapped ? this.capacity : entries.size();
                    for (int i = 0; i < limit; i++) {
                        int index = (currentIndex + i) % limit;
                        stringBuilder.append(entries.get(index).toString());
                    }
                }
                string = stringBuilder.toString();
            }
        } catch (Throwable e) {
            FingerPrintUtils.logThrowable(e);
        }
        return string;
    }

    public class LogEntry {
        public String tag;
        public String level;
        public String message;
        public int threadId;
        public int processId;
        public long timestamp;

        /**
         * Produces "MM-dd HH:mm:ss:SSS pid tid level tag message" on one line.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(timeFormat.format(timestamp)).append(" ").append(processId).append(" ").append(threadId).append(" ").append(level).append(" ").append(tag).append(" ").append(message);
            //truncate each entry to 512 characters including the line break
            int length = stringBuilder.length();
            // A 600-character line gets a newline inserted at 511 and is then cut to 512: 511 text
            // characters plus the newline. Shorter lines get a newline appended.
            if (length >= 512) {
                stringBuilder.insert(511, "\n").toString();
                return stringBuilder.toString().substring(0, 512);
            } else {
                stringBuilder.append("\n");
                return stringBuilder.toString();
            }
        }
    }

}
