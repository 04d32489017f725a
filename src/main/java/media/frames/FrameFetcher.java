/*
 * Serves thumbnail frames for one clip. fetchFrames answers at once from the shared FrameLruCache,
 * fills gaps with the cache's blank frame, and queues one decode job on FrameDecoderPool for the
 * times it did not find. That job reports each decoded frame back through onFrameReady, which
 * stores it in the cache and passes it to every callback registered with addCallback. Clips with
 * dimensions share a single cache key for all times. The frames map and the pending list are
 * reused across calls, so the map one call returns is rewritten by the next.
 */
package media.frames;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import app.android.AndroidUtilsKt;
import app.edit.frame.ClipRange;
import app.edit.frame.DurationLevel;
import app.editor.bridge.BaseMuseEditor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import media.frame.task.FileBasedFrameTask;
import media.frame.task.ScaledFileFrameTask;
import media.frame.task.TimeLineBasedFrameTask;

public final class FrameFetcher implements FrameSource, FrameSource.FrameCallback {
    public final BaseMuseEditor museEditor;
    public final String cacheDir;
    public final ClipRange clip;
    public final FrameLruCache memCache;
    public final int frameSize;

    /**
     * Listeners are called in the order they were added each time a frame arrives.
     */
    public LinkedList<FrameSource.FrameCallback> callbacks;
    /**
     * Holds the times missing from the cache in the current call, and is cleared at the start of
     * each fetchFrames.
     */
    public final List<Integer> taskNotEnqueue;
    /**
     * Result map sorted by time. The same instance is returned on every call.
     */
    public final TreeMap<Integer, Bitmap> frames;

    @Override
    public Map<Integer, Bitmap> fetchFrames(List<Integer> timesMillisArray, ClipRange clipRange, DurationLevel timeUnit, boolean forceThumb) {
        Intrinsics.checkParameterIsNotNull(timesMillisArray, "timesMillisArray");
        Intrinsics.checkParameterIsNotNull(clipRange, "clipRange");
        Intrinsics.checkParameterIsNotNull(timeUnit, "timeUnit");
        Log.d("FrameFetcher", Intrinsics.stringPlus("getFrameAt: timesMillisArray=", timesMillisArray));
        // Both collections are reset so entries from an earlier call do not mix into this one. A
        // caller still holding the previous result will see it emptied.
        this.frames.clear();
        this.taskNotEnqueue.clear();

        // Shared placeholder for times still missing; the cache counts it as 0 bytes.
        FrameEntry fd = memCache.blankFrame;

        FrameEntry file;
        Iterator<Integer> iterator;
        Object next;
        Bitmap cachedFrame;
        Bitmap blankBitmap;
        // A clip with dimensions has one frame for all times, stored under the fixed "-100" key,
        // so a single lookup covers the whole list.
        if (clipRange.hasDimensions()) {
            Log.d("FrameFetcher", "getFrameAt: images");
            file = (FrameEntry) memCache.get(cacheKey(clipRange, -100));
            if (file == null) {
                // On a miss every requested time is queued but no placeholder is added. The
                // returned map therefore stays empty for such clips until the frame arrives and
                // fetchFrames is called again.
                this.taskNotEnqueue.addAll(timesMillisArray);
            } else {
                iterator = timesMillisArray.iterator();

                while (iterator.hasNext()) {
                    next = iterator.next();
                    int index = ((Number) next).intValue();
                    TreeMap<Integer, Bitmap> frameMap = this.frames;
                    Integer key = index;
                    // Every requested time maps to the same bitmap, whatever the entry's state.
                    cachedFrame = file.frame;
                    frameMap.put(key, cachedFrame);
                }
            }
        } else {
            iterator = timesMillisArray.iterator();

            while (iterator.hasNext()) {
                next = iterator.next();
                int duration = ((Number) next).intValue();
                // The key is the file name followed by the time with no separator. For example,
                // name clip and 1500 ms give clip1500.
                file = (FrameEntry) memCache.get(cacheKey(clipRange, duration));
                if (file == null) {
                    Log.d("FrameFetcher", "getFrameAt " + duration + " is not in the cache");
                    // A miss both queues the time and inserts the blank placeholder, so the caller
                    // gets an entry for every requested time.
                    this.taskNotEnqueue.add(duration);
                    Log.d("FrameFetcher", "getFrameAt " + duration + " is requesting");
                    TreeMap<Integer, Bitmap> frameMap = this.frames;
                    Integer key = duration;
                    blankBitmap = fd.frame;
                    frameMap.put(key, blankBitmap);
                } else {
                    // Both branches put the stored bitmap. State 2 only changes what is logged, so
                    // an entry in any other state is served as it is and not queued again.
                    if (file.state == 2) {
                        TreeMap<Integer, Bitmap> frameMap = this.frames;
                        Integer key = duration;
                        Bitmap readyFrame = file.frame;
                        frameMap.put(key, readyFrame);
                    } else {
                        Log.d("FrameFetcher", "getFrameAt: " + duration + " is in queue");
                        TreeMap<Integer, Bitmap> frameMap = this.frames;
                        Integer key = duration;
                        Bitmap queuedFrame = file.frame;
                        frameMap.put(key, queuedFrame);
                    }
                }
            }
        }

        Log.d("FrameFetcher", Intrinsics.stringPlus("getFrameAt: task Queue ", this.taskNotEnqueue));
        // At most one job is submitted per call, carrying every missed time. Nothing is submitted
        // when all times were found.
        if (this.taskNotEnqueue.isEmpty() ^ true) {
            // The job type is chosen from the fetcher's own clip, not from the clipRange argument
            // used for the lookups above. A clip with no dimensions that is neither VIDEO nor
            // STILL gets no job.
            if (this.clip.hasDimensions()) {
                FrameDecoderPool pool = FrameDecoderPool.instance;
                ThreadPoolExecutor executor = FrameDecoderPool.executor;
                // The job gets an unmodifiable copy, so clearing taskNotEnqueue on the next call
                // cannot change the list a worker is still reading.
                List<Integer> list = Collections.unmodifiableList(new ArrayList<>(this.taskNotEnqueue));
                Intrinsics.checkExpressionValueIsNotNull(list, "unmodifiableList(ArrayList(taskNotEnqueue))");
                // The fetcher passes itself as the callback, so decoded frames come back through
                // onFrameReady.
                executor.submit(new ScaledFileFrameTask(list, clip.filePath, frameSize, frameSize, cacheFile(this.cacheDir, this.clip), this, 0L, 64));
            } else if (Intrinsics.areEqual(this.clip.mode, ClipRange.Mode.Video.VIDEO)) {
                FrameDecoderPool pool = FrameDecoderPool.instance;
                ThreadPoolExecutor executor = FrameDecoderPool.executor;
                File animSpeedRamp = cacheFile(this.cacheDir, this.clip);
                long l = System.currentTimeMillis();
                executor.submit(new FileBasedFrameTask(
                        this.clip,
                        this.memCache,
                        Collections.unmodifiableList(new ArrayList<>(this.taskNotEnqueue)),
                        this.clip.filePath, frameSize, frameSize,
                        animSpeedRamp, this, l));
            } else if (Intrinsics.areEqual(this.clip.mode, ClipRange.Mode.Still.STILL)) {
                FrameDecoderPool pool = FrameDecoderPool.instance;
                ThreadPoolExecutor executor = FrameDecoderPool.executor;
                executor.submit(new TimeLineBasedFrameTask(
                        this.museEditor,
                        this.clip,
                        this.memCache,
                        Collections.unmodifiableList(new ArrayList<>(this.taskNotEnqueue)), this.clip.filePath,
                        this.frameSize, this.frameSize, cacheFile(this.cacheDir, this.clip), this, 0L, 512));
            }
        }
        return this.frames;
    }

    @Override
    public void removeCallback(FrameSource.FrameCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callbacks.remove(callback);
    }

    /**
     * Creates only the last directory level, and mkdir's result is ignored. If baseDir is missing,
     * the returned File names a directory that does not exist.
     */
    public final File cacheFile(String baseDir, ClipRange clipRange) {
        File cacheDir = new File(baseDir, clipRange.getFileName());
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }

    @Override
    public void addCallback(FrameSource.FrameCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callbacks.add(callback);
    }

    public final String cacheKey(ClipRange clipRange, int timeMs) {
        // A clip with dimensions ignores timeMs and always maps to name plus "-100", while other
        // clips append the time, as in clip1500.
        return clipRange.hasDimensions() ? Intrinsics.stringPlus(clipRange.getFileName(), "-100") : Intrinsics.stringPlus(clipRange.getFileName(), Integer.valueOf(timeMs));
    }

    @Override
    public void onFrameReady(final int timeMs, final int state, final Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Log.d("FrameFetcher", "onFrameReady: " + timeMs + ", " + state);
        // The key is built from this.clip, so the frame is filed under the clip the fetcher was
        // made for.
        this.memCache.put(cacheKey(this.clip, timeMs), new FrameEntry(state, bitmap));
        // passes the ready frame on to every registered callback
        final class NotifyCallbacks extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The list is read when the lambda runs, not when onFrameReady is called, so a
                // listener removed in between is skipped.
                Iterable<FrameSource.FrameCallback> callbackList = FrameFetcher.this.callbacks;
                int frameTime = timeMs;
                int frameState = state;
                Bitmap frameBitmap = bitmap;
                Iterator<FrameSource.FrameCallback> callbackIterator = callbackList.iterator();

                while (callbackIterator.hasNext()) {
                    FrameSource.FrameCallback par = callbackIterator.next();
                    par.onFrameReady(frameTime, frameState, frameBitmap);
                }

                return Unit.INSTANCE;
            }

            NotifyCallbacks() {
                super(0);
            }
        }
        // Only the listener loop goes through runOnMainThread. The cache write above has already
        // happened on the calling thread.
        AndroidUtilsKt.runOnMainThread(this, new NotifyCallbacks());
    }

    /**
     * FetcherFactory passes its static cache as memCache, so fetchers built there share entries
     * and one blank frame.
     */
    public FrameFetcher(BaseMuseEditor museEditor, String cacheDir, ClipRange clip, FrameLruCache memCache, int frameSize) {
        Intrinsics.checkParameterIsNotNull(museEditor, "museEditor");
        Intrinsics.checkParameterIsNotNull(cacheDir, "cacheDir");
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        Intrinsics.checkParameterIsNotNull(memCache, "memCache");
        this.museEditor = museEditor;
        this.cacheDir = cacheDir;
        this.clip = clip;
        this.memCache = memCache;
        this.frameSize = frameSize;
        this.callbacks = new LinkedList<>();
        this.taskNotEnqueue = new ArrayList<>();
        this.frames = new TreeMap<>();
    }
}
