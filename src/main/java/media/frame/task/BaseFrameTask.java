/*
 * Holds the request shared by every frame task here: the requested times, the source file path,
 * the size bounds, the disk cache directory, the callback and the scheduling priority. It also
 * gives subclasses a small disk cache keyed by an int. Every cached frame lives at cacheDir/key,
 * so isCached, decodeCached and saveToCache agree on files only because each goes through
 * buildCachePath. priority() returns the constructor's value through the PriorityRunnable
 * interface.
 */
package media.frame.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.List;

import app.helper.AppHelperKt;
import media.frames.FrameDecoderPool;
import media.frames.FrameSource;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFrameTask implements FrameDecoderPool.PriorityRunnable {

    public final List<Integer> timeMillisArray;

    public final String filePath;

    public final int maxWidth;

    public final int maxHeight;

    public final File cacheDir;

    public final FrameSource.FrameCallback callback;

    public final long priority;

    public BaseFrameTask(List<Integer> timeMillisArray, String filePath, int maxWidth, int maxHeight, File cacheDir, FrameSource.FrameCallback callback, long priority) {
        Intrinsics.checkNotNullParameter(timeMillisArray, "timeMillisArray");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.timeMillisArray = timeMillisArray;
        this.filePath = filePath;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.cacheDir = cacheDir;
        this.callback = callback;
        this.priority = priority;
    }

    /**
     * Checks only that the file exists. A file that is present but does not decode still counts as
     * cached, and decodeCached then returns null for it.
     */
    public final boolean isCached(File cacheDir, int key) {
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        return new File(buildCachePath(cacheDir, key)).exists();
    }

    /**
     * The frame cached under key, or null when none is stored or the file does not decode.
     */
    public final Bitmap decodeCached(File cacheDir, int key) {
        return isCached(cacheDir, key) ? BitmapFactory.decodeFile(buildCachePath(cacheDir, key)) : null;
    }

    /**
     * Joins the directory and the key with the platform separator. For example, /x/cache with key
     * 1500 gives /x/cache/1500, and key -100 gives /x/cache/-100.
     */
    public final String buildCachePath(File cacheDir, int key) {
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        return cacheDir.getAbsolutePath() + File.separator + key;
    }

    @Override
    public long priority() {
        return this.priority;
    }

    /**
     * Writes to the same path that decodeCached reads, so a later lookup with this key finds the
     * frame.
     */
    public final void saveToCache(File cacheDir, int key, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        AppHelperKt.saveBitmap$default(bitmap, buildCachePath(cacheDir, key), null, 2);
    }
}
