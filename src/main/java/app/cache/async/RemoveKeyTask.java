/*
 * Deletes the file stored under one key while holding that key's write lock, then drops the key
 * from the cache's index.
 */
package app.cache.async;

import android.text.TextUtils;

import app.io.files.FileUtils2;
import app.log.DebugLog;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RemoveKeyTask implements Runnable {

	public final DiskCache cache;
	public final String key;

	public RemoveKeyTask(DiskCache cache, String key) {
		super();
		this.cache = cache;
		this.key = key;
	}

	@Override
	public void run() {

		if (DiskCache.countBigFiles) {
			DiskCache.bigFileCount.incrementAndGet();
			if (DebugLog.isDebuggable)
				DebugLog.debugArgs("a", "SPBigFile count=", DiskCache.bigFileCount, " + ", "removeKeyAsync", " key:", key);
		}
		ReentrantReadWriteLock lock = null;
		try {
			lock = DiskCache.getLock(key);
			// The write lock keeps other users of this key out between the existence check and the
			// delete.
			lock.writeLock().lock();
			final File f = cache.getFile(key, cache.key, false);
			// nothing stored under this key, so nothing to record
			if (!f.exists())
				return;

			// The index entry goes only if the delete succeeds, and an empty key skips the index.
			if (FileUtils2.deleteFile(f)) {
				if (!TextUtils.isEmpty(key)) {
					cache.keyIndex.remove(key);
				}
			}
		} catch (SecurityException e) {
			DebugLog.info("a", "removeKeyAsync Exception   ", e.getMessage());
		} finally {
			// The lock is null when getLock threw.
			if (lock != null)
				lock.writeLock().unlock();
			DiskCache.releaseLock(key);
		}
		// This is skipped when no file existed, because that return exits first.
		cache.record("removeKeyAsync", key);
	}

}
