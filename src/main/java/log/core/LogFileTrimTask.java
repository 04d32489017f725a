/*
 * Appends a buffer's text to the file at router.path. If the file already exceeds 10 MiB, it
 * instead deletes the file under FileUtils2's write lock and skips the write.
 */
package log.core;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.file.FileUtils2;
import fingerprint.core.FingerPrintUtils;

/***
 * 写入日志缓存文件，超过大小上限时清空
 */
public class LogFileTrimTask implements Runnable {
    /* max log cache file size */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    public final LogRouter router;
    public final StringBuffer buffer;

    public LogFileTrimTask(LogRouter router, StringBuffer buffer) {
        this.router = router;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        File file = new File(router.path);
        if (file.exists()) {
            long currentSize = FileUtils2.getFileSize(router.path);
            // 10 MiB is 10485760 bytes. Because the check runs before the append, the file can
            // exceed the limit by up to one buffer.
            if (currentSize > MAX_FILE_SIZE) {
                DebugLog2.infoObject("LogCache", "Log cache file over limit size");
                String absPath = file.getPath();
                ReentrantReadWriteLock readWriteLock = FileUtils2.lockForWrite(absPath);
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (SecurityException e) {
                    FingerPrintUtils.logException(e);
                } finally {
                    // Released in finally so a failed delete still frees the lock before
                    // removeUnusedLock runs.
                    readWriteLock.writeLock().unlock();
                    FileUtils2.removeUnusedLock(absPath);
                }
                // The buffer contents are dropped on the run that deletes the file.
                return;
            }
        }
        // Write log cache
        FileUtils2.writeStringToFile(buffer.toString(), router.path, true);
    }
}
