/*
 * Collects edit-operation log lines in memory, one buffer per hashCode, and uploads a buffer as a
 * whole. init creates the buffer and its lock object; d, i and e format a line, append it to that
 * buffer and also send it to DebugLog; uploadLogFile detaches the buffer and passes its text to
 * LogUploader. Lines logged before init or after upload for a hashCode reach DebugLog only.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.scrap.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.internal.Intrinsics;

public final class EditOpLogManager {

    /**
     * 操作日志
     */
    public static final String LOG_TYPE = "Edit";
    public static final EditOpLogManager INSTANCE = new EditOpLogManager();
    /**
     * Both maps are changed only under the write lock of initLock; the LinkedHashMap is not
     * synchronized itself, so that lock keeps reads and updates apart.
     */
    public static final Map<String, StringBuilder> currentActiveFiles = new LinkedHashMap<>();
    public static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();
    public static final ReentrantReadWriteLock initLock = new ReentrantReadWriteLock();

    private void appendLog(String hashCode, String log) {
        // The read lock lets many threads append at once while stopping init and uploadLogFile
        // from changing the maps meanwhile; the per-hashCode monitor then orders appends to the
        // same StringBuilder.
        initLock.readLock().lock();
        if (locks.get(hashCode) == null || currentActiveFiles.get(hashCode) == null) {
            initLock.readLock().unlock();
            return;
        }
        synchronized (locks.get(hashCode)) {
            StringBuilder builder = currentActiveFiles.get(hashCode);
            builder.append(log);
        }
        initLock.readLock().unlock();
    }

    private String getLogTime() {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe and this
        // runs on whichever thread logs.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        return formatter.format(new Date());
    }

    public void d(String hashCode, String tag, String msg) {
        Intrinsics.checkNotNullParameter(hashCode, "hashCode");
        Intrinsics.checkNotNullParameter(tag, "tag");
        String divider = " ";
        String logDate = getLogTime();
        int tid = android.os.Process.myTid();
        // The line reads time, thread id, Edit, two spaces, the level, then the bracketed tag and
        // message; a null msg is written as the text null here but as an empty string to DebugLog.
        String log = logDate + divider + tid + " " + LOG_TYPE + " " + " DEBUG" + " - [" + tag + "] " + msg + "\n";
        appendLog(hashCode, log);
        DebugLog.d(tag, msg == null ? "" : msg);
    }

    public void i(String hashCode, String tag, String msg) {
        Intrinsics.checkNotNullParameter(hashCode, "hashCode");
        Intrinsics.checkNotNullParameter(tag, "tag");
        String divider = " ";
        String logDate = getLogTime();
        int tid = android.os.Process.myTid();
        String log = logDate + divider + tid + " " + LOG_TYPE + " " + " INFO" + " - [" + tag + "] " + msg + "\n";
        appendLog(hashCode, log);
        DebugLog.i(tag, msg == null ? "" : msg);
    }

    public void e(String hashCode, String tag, String msg) {
        Intrinsics.checkNotNullParameter(hashCode, "hashCode");
        Intrinsics.checkNotNullParameter(tag, "tag");
        String divider = " ";
        String logDate = getLogTime();
        int tid = android.os.Process.myTid();
        String log = logDate + divider + tid + " " + LOG_TYPE + " " + " ERROR" + " - [" + tag + "] " + msg + "\n";
        appendLog(hashCode, log);
        DebugLog.e(tag, msg == null ? "" : msg);
    }

    public void init(String hashCode) {
        Intrinsics.checkNotNullParameter(hashCode, "hashCode");
        initLock.writeLock().lock();
        // Calling init again for the same hashCode replaces the buffer, dropping anything not yet
        // uploaded.
        currentActiveFiles.put(hashCode, new StringBuilder());
        locks.put(hashCode, new Object());
        initLock.writeLock().unlock();
    }

    public void uploadLogFile(String hashCode) {
        Intrinsics.checkNotNullParameter(hashCode, "hashCode");
        StringBuilder builder;
        initLock.writeLock().lock();
        if (locks.get(hashCode) == null || currentActiveFiles.get(hashCode) == null) {
            initLock.writeLock().unlock();
            return;
        }
        locks.remove(hashCode);
        // The buffer is removed under the write lock, so no append is in progress, and the upload
        // runs after the lock is released.
        builder = currentActiveFiles.remove(hashCode);
        initLock.writeLock().unlock();
        if (builder != null) {
            LogUploader.Companion.getInstance().uploadLog(builder.toString(), MusesLogManager.INSTANCE.getEditOpLogName());
        }
    }
}
