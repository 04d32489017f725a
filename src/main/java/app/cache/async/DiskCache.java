package app.cache.async;

import android.content.Context;
import android.text.TextUtils;

import app.io.files.FileUtils2;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A text cache kept on disk, one file a key under the app's files folder, with the values read
 * so far held in memory (keyIndex). Writers and removers take the key's lock (getLock) while they
 * touch the key's file.
 */
public class DiskCache {

    /** When set, the removals are counted in bigFileCount. */
    public static boolean countBigFiles = false;
    public static final AtomicInteger bigFileCount = new AtomicInteger();

    private static volatile DiskCache instance;

    /** The folder that holds one file a key. */
    public final File key;
    /** The values in memory, by key. */
    public final ConcurrentHashMap<String, String> keyIndex = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DiskCache(Context context) {
        key = new File(context.getFilesDir(), "disk_cache");
    }

    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public static ReentrantReadWriteLock getLock(String key) {
        return FileUtils2.getLock("disk_cache:" + key);
    }

    public static void releaseLock(String key) {
        FileUtils2.releaseLock("disk_cache:" + key);
    }

    /** The file of the key in the folder; the folder is made when create is set. */
    public File getFile(String key, File dir, boolean create) {
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value = keyIndex.get(key);
        if (value != null) {
            return value;
        }
        ReentrantReadWriteLock lock = getLock(key);
        try {
            lock.readLock().lock();
            File file = getFile(key, this.key, false);
            if (file.exists()) {
                value = FileUtils2.readText(file, null);
            }
        } finally {
            lock.readLock().unlock();
            releaseLock(key);
        }
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        keyIndex.put(key, value);
        return value;
    }

    /** Notes an operation on a key in the log. */
    public void record(String action, String key) {
        android.util.Log.d("DiskCache", action + " " + key);
    }
}
