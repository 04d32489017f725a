/*
 * Writes strings to files while holding a per-path ReentrantReadWriteLock taken from a shared map,
 * and reports file sizes. writeStringToFile takes the write lock through lockForWrite and writes
 * the file. It then unlocks and calls removeUnusedLock, so the map does not keep an entry for
 * every path ever written. getLock creates entries on demand under the map's monitor, the same
 * monitor removeUnusedLock uses. lockForWrite retries until the lock it holds is the one currently
 * mapped.
 */
package app.file;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import fingerprint.core.FingerPrintUtils;

/**
 * 文件操作
 * 按文件加读写锁，防止并发写
 */
public class FileUtils2 {

    public static ConcurrentMap<String, ReentrantReadWriteLock> locks =
            new ConcurrentHashMap<String, ReentrantReadWriteLock>();

    public static boolean writeStringToFile(String string, String filePath, boolean append) {
        // A null string returns false before any lock is taken or any file is touched. An empty
        // string still creates the file, or empties it when append is false, and returns true.
        if (null == string) {
            return false;
        }
        Closeable inputStream = null;
        Closeable outputStream = null;
        Closeable tempOutputStream = null;
        // 加写锁
        ReentrantReadWriteLock lock = lockForWrite(filePath);
        try {
            File file = new File(filePath);
            // 判断文件目录是否存在，不存在则创建目录
            if (file.getParentFile() != null && !file.getParentFile().exists())
                file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }
            // append false truncates any existing content.
            tempOutputStream = new FileWriter(file, append);
            inputStream = new BufferedReader(new StringReader(string));
            outputStream = new BufferedWriter((FileWriter) tempOutputStream);
            char[] buffer = new char[4096];
            int len = 0;
            while ((len = ((BufferedReader) inputStream).read(buffer)) != -1) {
                ((BufferedWriter) outputStream).write(buffer, 0, len);
            }
            ((BufferedWriter) outputStream).flush();
            return true;
        } catch (IOException e) {
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            closeQuietly(tempOutputStream);
            // Unlocking must come before removeUnusedLock, which keeps any entry that is still
            // write-locked.
            lock.writeLock().unlock();
            removeUnusedLock(filePath);
        }
        // Reached only after an IOException; the finally block has already closed the streams and
        // released the lock.
        return false;
    }


    /**
     * 获取文件长度
     */
    public static long getFileSize(String filePath) {
        // -1 covers an empty path, a missing file and a directory, which keeps it apart from a
        // real zero-length file.
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        File file = new File(filePath);
        return (file.exists() && file.isFile() ? file.length() : -1);
    }


    /**
     * The entry is dropped only when no thread is queued and no thread holds the read or the
     * write lock.
     */
    public static void removeUnusedLock(String path) {
        // Uses the same monitor as getLock, so a check-then-remove cannot interleave with a lookup
        // or creation of the same entry.
        synchronized (locks) {
            if (locks.containsKey(path)) {
                ReentrantReadWriteLock lock = locks.get(path);
                if (!lock.hasQueuedThreads() && lock.getReadHoldCount() == 0
                        && lock.getWriteHoldCount() == 0 && !lock.isWriteLocked()
                        && lock.getReadLockCount() == 0) {
                    locks.remove(path);
                }
            }
        }
    }

    /**
     * Takes the write lock of the path's current lock and returns that lock. A lock that
     * removeUnusedLock dropped while this thread waited for it is let go, and the current one is
     * taken instead.
     */
    public static ReentrantReadWriteLock lockForWrite(String path) {
        ReentrantReadWriteLock lock = getLock(path);
        lock.writeLock().lock();
        // 若锁已被移除或替换，则重新获取当前锁
        while (locks.get(path) != lock) {
            lock.writeLock().unlock();
            lock = getLock(path);
            lock.writeLock().lock();
        }
        return lock;
    }

    /**
     * 获取文件级锁
     */
    public static ReentrantReadWriteLock getLock(String path) {
        synchronized (locks) {
            if (locks.containsKey(path)) {
                return locks.get(path);
            }
            if (!locks.containsKey(path)) {
                locks.put(path, new ReentrantReadWriteLock());
            }
            return locks.get(path);
        }
    }


    /**
     * A null is ignored, and close failures are logged instead of thrown, so the finally block in
     * writeStringToFile goes on to unlock.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            FingerPrintUtils.logException(e);
        }
    }
}
