/*
 * Follows the same batching flow as FileBasedFrameTask.run: pad to six times, answer from disk,
 * from memory or with a nearest substitute, then mark the rest with the blank frame. The remaining
 * times are captured through BaseMuseEditor.getCaptureImageAt instead of NLEGlobal.
 * handleFrameCapture mirrors handleFramePicture: a capture with no data drops the marker, and a
 * successful one becomes an ARGB_8888 bitmap that is saved under its pts and reported with state
 * 2. Cache keys, states and the shared memory cache are inherited unchanged.
 */
package media.frame.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.iqiyi.muses.model.VideoFrameCapture;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.editor.bridge.BaseMuseEditor;
import app.edit.frame.ClipRange;
import media.frames.FrameEntry;
import media.frames.FrameLruCache;
import media.frames.FrameSource;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimeLineBasedFrameTask extends FileBasedFrameTask {

    /**
     * The editor that captures the frames not found in either cache.
     */
    public final BaseMuseEditor museEditor;

    public TimeLineBasedFrameTask(BaseMuseEditor museEditor, ClipRange clip, FrameLruCache memCache, List timeMillisArray, String filePath, int maxWidth, int maxHeight, File cacheDir, FrameSource.FrameCallback callback, long priority, int mask) {
        // When bit 512 of mask is set, the given priority is replaced by the current time in
        // milliseconds.
        super(clip, memCache, timeMillisArray, filePath, maxWidth, maxHeight, cacheDir, callback, (mask & 512) != 0 ? System.currentTimeMillis() : priority);
        Intrinsics.checkNotNullParameter(museEditor, "museEditor");
        Intrinsics.checkNotNullParameter(clip, "clip");
        Intrinsics.checkNotNullParameter(memCache, "memCache");
        Intrinsics.checkNotNullParameter(timeMillisArray, "timeMillisArray");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.museEditor = museEditor;
    }

    /**
     * Listener for getCaptureImageAt, called once per capture. The capture's pts is used both as
     * the disk key and as the reported time.
     */
    public static final void handleFrameCapture(TimeLineBasedFrameTask this$0, VideoFrameCapture videoFrameCapture) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int pts = videoFrameCapture.pts;
        // Null rawData marks a failed capture. Dropping the blank marker lets a later run request
        // this time again.
        if (videoFrameCapture.rawData == null) {
            Log.d("TimeLineBasedFrameTask", "INLEFrameGetterListener: " + pts + " failed");
            this$0.memCache.remove(this$0.buildMemKey(this$0.clip, pts));
            return;
        }
        Log.d("TimeLineBasedFrameTask", "INLEFrameGetterListener: " + pts + " success");
        // Always ARGB_8888, 4 bytes per pixel, so rawData[0] must hold at least width*height*4
        // bytes or copyPixelsFromBuffer throws.
        Bitmap originBitmap = Bitmap.createBitmap(videoFrameCapture.width, videoFrameCapture.height, Bitmap.Config.ARGB_8888);
        originBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(videoFrameCapture.rawData[0]));
        File file = this$0.cacheDir;
        Intrinsics.checkNotNullExpressionValue(originBitmap, "originBitmap");
        // The frame is saved before the callback, so later runs find it on disk.
        this$0.saveToCache(file, pts, originBitmap);
        this$0.callback.onFrameReady(pts, 2, originBitmap);
    }

    @Override
    public void run() {
        Log.d("TimeLineBasedFrameTask", Intrinsics.stringPlus("start Entry=", this.timeMillisArray));
        // Works on a copy so that padding and removals leave timeMillisArray untouched.
        ArrayList arrayList = new ArrayList(this.timeMillisArray);
        SparseArray<FrameEntry> sparseArray = new SparseArray<>();
        int intValue = ((Number) CollectionsKt.last(this.timeMillisArray)).intValue();
        // For example, a single time 2000 with a step of 1000 and a duration of 4500 adds 3000 and
        // 4000. 5000 then exceeds the duration and stops the loop with three times.
        while (arrayList.size() < 6) {
            ClipRange clipRange = this.clip;
            intValue += clipRange.durationLevel.stepMs;
            if (intValue > clipRange.getDuration()) {
                break;
            }
            arrayList.add(Integer.valueOf(intValue));
        }
        Log.d("TimeLineBasedFrameTask", Intrinsics.stringPlus("extending waiting array =", arrayList));
        // A plain iterator suffices here, since ArrayList supports removal through it.
        Iterator it = arrayList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "waitingForRequesting.iterator()");
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            Intrinsics.checkNotNullExpressionValue(num, "taskTime");
            Bitmap decodeFile = decodeCached(this.cacheDir, num.intValue());
            if (decodeFile != null) {
                Log.d("TimeLineBasedFrameTask", Intrinsics.stringPlus("find on disk ", num));
                sparseArray.put(num.intValue(), new FrameEntry(2, decodeFile));
                it.remove();
            } else {
                FrameEntry frameEntry2 = (FrameEntry) this.memCache.get(buildMemKey(this.clip, num.intValue()));
                // Any memory entry, whatever its state, removes the time from the capture request.
                if (frameEntry2 != null) {
                    int state = frameEntry2.state;
                    // State 2 is reused directly. States 0 and 1 try a nearest substitute, and
                    // other states give no result.
                    if (state != 0 && state != 1) {
                        if (state == 2) {
                            sparseArray.put(num.intValue(), frameEntry2);
                        }
                    } else {
                        // no exact frame in memory yet: use the nearest one
                        FrameEntry nearestFrame = findNearestFrame(num.intValue(), this.clip.durationLevel, this.clip);
                        if (nearestFrame != null) {
                            Log.d("TimeLineBasedFrameTask", Intrinsics.stringPlus(" findNearest ", num));
                            sparseArray.put(num.intValue(), nearestFrame);
                        }
                    }
                    it.remove();
                }
            }
        }
        Log.d("TimeLineBasedFrameTask", "ready for request " + arrayList + " ");
        // Everything was answered from the caches, so the results are reported and the editor is
        // not called.
        if (arrayList.isEmpty()) {
            int size = sparseArray.size();
            for (int i2 = 0; i2 < size; i2++) {
                int keyAt = sparseArray.keyAt(i2);
                FrameEntry valueAt = sparseArray.valueAt(i2);
                this.callback.onFrameReady(keyAt, valueAt.state, valueAt.frame);
            }
            return;
        }
        // Sorting sends both the markers and the capture request in ascending order.
        CollectionsKt.sort(arrayList);
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Integer num2 = (Integer) it2.next();
            FrameLruCache frameLruCache = this.memCache;
            ClipRange clipRange2 = this.clip;
            Intrinsics.checkNotNullExpressionValue(num2, "time");
            // The blank marker stands for a pending capture and is rejected as a substitute by
            // isValidBitmap.
            frameLruCache.put(buildMemKey(clipRange2, num2.intValue()), this.memCache.blankFrame);
        }
        int size2 = sparseArray.size();
        // Cached and substitute results are reported before the capture request is issued.
        for (int i3 = 0; i3 < size2; i3++) {
            int keyAt2 = sparseArray.keyAt(i3);
            FrameEntry valueAt2 = sparseArray.valueAt(i3);
            this.callback.onFrameReady(keyAt2, valueAt2.state, valueAt2.frame);
        }
        // The sorted pending times and the size bounds go to the editor, with the remaining
        // literal arguments passed as they stand. Each result arrives in handleFrameCapture.
        this.museEditor.getCaptureImageAt(CollectionsKt.toIntArray(arrayList), 0, this.maxWidth, this.maxHeight, false, true, 2,
                videoFrameCapture -> handleFrameCapture(this, videoFrameCapture));
    }
}
