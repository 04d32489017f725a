/*
 * Serves a batch of frame times for one video clip. run() pads the request to at most six times,
 * then answers each time from the disk cache or from the in-memory LRU, which returns either the
 * exact frame or a nearby substitute. The times still unanswered go to NLEGlobal.GetMediaPicture.
 * Before that native call, each pending time is marked in memory with the cache's blank frame.
 * handleFramePicture later removes the marker on failure, or on success saves the decoded frame to
 * disk and reports it with state 2. Memory keys join the clip file name and the time, while disk
 * keys are the time alone.
 */
package media.frame.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.helpers.Helpers;
import app.edit.frame.ClipRange;
import app.edit.frame.DurationLevel;
import media.frames.FrameEntry;
import media.frames.FrameLruCache;
import media.frames.FrameSource;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class FileBasedFrameTask extends BaseFrameTask {
    /**
     * Supplies the file name used in memory keys, the step size, and the duration that bounds
     * padding and neighbour lookups.
     */
    public final ClipRange clip;
    /**
     * In-memory frame entries keyed by buildMemKey. They are read for hits and written with
     * blank-frame markers for times that are being decoded.
     */
    public final FrameLruCache memCache;

    public FileBasedFrameTask(ClipRange clip, FrameLruCache memCache, List<Integer> timeMillisArray, String filePath, int maxWidth, int maxHeight, File cacheDir, FrameSource.FrameCallback callback, long priority) {
        super(timeMillisArray, filePath, maxWidth, maxHeight, cacheDir, callback, priority);
        Intrinsics.checkNotNullParameter(clip, "clip");
        Intrinsics.checkNotNullParameter(memCache, "memCache");
        Intrinsics.checkNotNullParameter(timeMillisArray, "timeMillisArray");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.clip = clip;
        this.memCache = memCache;
    }

    /**
     * Listener for GetMediaPicture, called once per returned picture; the int argument is ignored.
     * The picture's Pts is used both as the disk key and as the time reported to the callback.
     */
    public static final void handleFramePicture(FileBasedFrameTask this$0, EditEngine_Struct.VideoFramePicture picture, int i) {
        String buildString;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int pts = picture.Pts;
        Helpers.logDebugInt(pts, "INLEFrameGetterListener: ", "FileBasedFrameTask");
        // A NONE type means decoding failed. Removing the blank marker lets a later run request
        // this time again instead of treating it as already handled.
        if (picture.Video_Type == EditEngine_Enum.VideoPictureType.VideoPictureType_NONE) {
            Log.d("FileBasedFrameTask", "INLEFrameGetterListener: " + pts + " failed");
            this$0.memCache.remove(this$0.buildMemKey(this$0.clip, pts));
            return;
        }
        StringBuilder buildStringBuilder = Helpers.newBuilderOf("INLEFrameGetterListener: videoPictureType=").append(picture.Video_Type).append(' ');
        buildString = buildStringBuilder.toString();
        Log.d("FileBasedFrameTask", buildString);
        // RGB32 data gets 4 bytes per pixel and anything else is read as RGB_565. run() asks for
        // RGB565, so the second branch is the usual one.
        Bitmap.Config config = picture.Video_Type == EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(picture.Width, picture.Height, config);
        // Data[0] must hold at least width*height times the bytes per pixel, or
        // copyPixelsFromBuffer throws.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(picture.Data[0]));
        File file = this$0.cacheDir;
        Intrinsics.checkNotNullExpressionValue(bitmap, "originBitmap");
        // The frame is saved before it is reported, so a run that follows the callback already
        // finds it on disk.
        this$0.saveToCache(file, pts, bitmap);
        this$0.callback.onFrameReady(pts, 2, bitmap);
    }

    @Override
    public void run() {
        Log.d("FileBasedFrameTask", Intrinsics.stringPlus("start Entry=", this.timeMillisArray));
        // Works on a copy so that padding and removals leave the task's own timeMillisArray
        // unchanged.
        ArrayList arrayList = new ArrayList(this.timeMillisArray);
        SparseArray<FrameEntry> sparseArray = new SparseArray<>();
        // last() throws on an empty list, so a task needs at least one time. Padding steps on from
        // the last element, not from the largest one.
        int intValue = ((Number) CollectionsKt.last(this.timeMillisArray)).intValue();
        // Pads the request to at most 6 times by stepping clip.durationLevel.stepMs forward and stops
        // once past the clip duration. Example: starting at 0 with step 500 and duration 1800
        // appends 500, 1000 and 1500.
        while (arrayList.size() < 6) {
            ClipRange clipRange = this.clip;
            intValue += clipRange.durationLevel.stepMs;
            if (intValue > clipRange.getDuration()) {
                break;
            }
            arrayList.add(Integer.valueOf(intValue));
        }
        Log.d("FileBasedFrameTask", Intrinsics.stringPlus("extending waiting array =", arrayList));
        // A ListIterator allows removal in place. A disk hit, or a memory entry in any state,
        // takes the time out of the request. Only times found in neither cache stay pending for
        // the native call.
        ListIterator listIterator = arrayList.listIterator();
        Intrinsics.checkNotNullExpressionValue(listIterator, "waitingForRequesting.listIterator()");
        while (listIterator.hasNext()) {
            Integer num = (Integer) listIterator.next();
            Intrinsics.checkNotNullExpressionValue(num, "taskTime");
            Bitmap decodeFile = decodeCached(this.cacheDir, num.intValue());
            if (decodeFile != null) {
                Log.d("FileBasedFrameTask", Intrinsics.stringPlus("find on disk ", num));
                sparseArray.put(num.intValue(), new FrameEntry(2, decodeFile));
                listIterator.remove();
            } else {
                FrameEntry frameEntry2 = (FrameEntry) this.memCache.get(buildMemKey(this.clip, num.intValue()));
                if (frameEntry2 != null) {
                    int state = frameEntry2.state;
                    // State 2 entries are reused as they are. States 0 and 1 fall to the
                    // nearest-frame search. Any other state gives no result, but the time is still
                    // dropped below.
                    if (state != 0 && state != 1) {
                        if (state == 2) {
                            sparseArray.put(num.intValue(), frameEntry2);
                        }
                    } else {
                        // no exact frame in memory yet: use the nearest one
                        FrameEntry nearestFrame = findNearestFrame(num.intValue(), this.clip.durationLevel, this.clip);
                        if (nearestFrame != null) {
                            Log.d("FileBasedFrameTask", Intrinsics.stringPlus(" findNearest ", num));
                            sparseArray.put(num.intValue(), nearestFrame);
                        }
                    }
                    // A time already present in memory is never requested again, even when no
                    // substitute was found for it.
                    listIterator.remove();
                }
            }
        }
        Log.d("FileBasedFrameTask", "ready for request " + arrayList + " ");
        // Every time was answered locally, so the results are reported and no native request is
        // made.
        if (arrayList.isEmpty()) {
            int size = sparseArray.size();
            for (int i2 = 0; i2 < size; i2++) {
                int keyAt = sparseArray.keyAt(i2);
                FrameEntry valueAt = sparseArray.valueAt(i2);
                this.callback.onFrameReady(keyAt, valueAt.state, valueAt.frame);
            }
            return;
        }
        // Sorting puts the times in ascending order both for the markers and for the native
        // request.
        CollectionsKt.sort(arrayList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Integer num2 = (Integer) it.next();
            FrameLruCache frameLruCache = this.memCache;
            ClipRange clipRange2 = this.clip;
            Intrinsics.checkNotNullExpressionValue(num2, "time");
            // The blank frame stands in for a pending decode. isValidBitmap rejects it, so it is
            // never handed out as a nearest substitute.
            frameLruCache.put(buildMemKey(clipRange2, num2.intValue()), this.memCache.blankFrame);
        }
        // Cached and substitute results are reported here, before the native request is made.
        int size2 = sparseArray.size();
        for (int i3 = 0; i3 < size2; i3++) {
            int keyAt2 = sparseArray.keyAt(i3);
            FrameEntry valueAt2 = sparseArray.valueAt(i3);
            this.callback.onFrameReady(keyAt2, valueAt2.state, valueAt2.frame);
        }
        // Passes the path, the sorted times, the size bounds and the RGB565 format. The returned
        // task id is only logged, and each picture arrives through handleFramePicture.
        int GetMediaPicture = NLEGlobal.GetMediaPicture(this.filePath, CollectionsKt.toIntArray(arrayList), this.maxWidth, this.maxHeight, EditEngine_Enum.VideoPictureType.VideoPictureType_RGB565,
                (videoFramePicture, i4) -> handleFramePicture(this, videoFramePicture, i4));
        Log.i("FileBasedFrameTask", "FrameTask : taskId=" + GetMediaPicture + " with " + arrayList + " enqueue");
    }

    /**
     * Appends the time with no separator. For example, a file name clip.mp4 and time 1500 give
     * clip.mp41500, and a null file name is appended as the text null.
     */
    public final String buildMemKey(ClipRange clipRange, int i) {
        Intrinsics.checkNotNullParameter(clipRange, "clipRange");
        StringBuilder sb = new StringBuilder();
        sb.append((Object) clipRange.getFileName());
        sb.append(i);
        return sb.toString();
    }

    public final FrameEntry findNearestFrame(int target, DurationLevel durationLevel, ClipRange clip) {
        int step;
        Intrinsics.checkNotNullParameter(durationLevel, "timeUnit");
        Intrinsics.checkNotNullParameter(clip, "clip");
        FrameEntry frameEntry = (FrameEntry) this.memCache.get(buildMemKey(clip, target));
        if (isValidBitmap(frameEntry == null ? null : frameEntry.frame)) {
            Log.d("FileBasedFrameTask", "findNearestFrame: target=" + target + " nearestAt " + target);
            Intrinsics.checkNotNull(frameEntry);
            return new FrameEntry(1, frameEntry.frame);
        }
        for (int attempt = 0; attempt < 3; attempt++) {
            int stepMs = durationLevel.stepMs;
            // Maps the clip's step to a DurationLevel step, and unlisted steps fall back to
            // NORMAL.
            if (stepMs == 100) {
                step = DurationLevel.SHORT.stepMs;
            } else if (stepMs == 250) {
                step = DurationLevel.MEDIUM.stepMs;
            } else if (stepMs == 500) {
                step = DurationLevel.NORMAL.stepMs;
            } else if (stepMs == 1000) {
                step = DurationLevel.LONG.stepMs;
            } else if (stepMs == 1500) {
                step = DurationLevel.LONGER.stepMs;
            } else if (stepMs == 2000) {
                step = DurationLevel.VERY_LONG.stepMs;
            } else if (stepMs == 5000) {
                step = DurationLevel.LONGEST.stepMs;
            } else if (stepMs == 10000) {
                step = DurationLevel.LONGEST.stepMs;
            } else {
                step = DurationLevel.NORMAL.stepMs;
            }
            // When target is already a multiple of the step there are no neighbours, so nothing is
            // tried for it.
            if (target % step != 0) {
                int lower = (target / step) * step;
                // For example, with a step of 500 and a target of 1200, lower is 1000 and upper is
                // 1500. 1000 is closer (200 against 300) and is checked first; on a tie, lower
                // goes first.
                int upper = step * (1 + (target / step));
                // try the closer of the two neighbouring steps first
                Iterable listOfOrEmpty = Math.abs(lower - target) > Math.abs(upper - target)
                        ? CollectionsKt.listOf(new Integer[]{Integer.valueOf(upper), Integer.valueOf(lower)})
                        : CollectionsKt.listOf(new Integer[]{Integer.valueOf(lower), Integer.valueOf(upper)});
                ArrayList arrayList = new ArrayList();
                for (Object candidate : listOfOrEmpty) {
                    int intValue = ((Number) candidate).intValue();
                    // Neighbours below 0 or past the clip duration are dropped, so the search
                    // never leaves the clip.
                    if (!(intValue < 0 || intValue > clip.getDuration())) {
                        arrayList.add(candidate);
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    int intValue2 = ((Number) it.next()).intValue();
                    FrameEntry frameEntry2 = (FrameEntry) this.memCache.get(buildMemKey(clip, intValue2));
                    if (isValidBitmap(frameEntry2 == null ? null : frameEntry2.frame)) {
                        Log.d("FileBasedFrameTask", "findNearestFrame: target=" + target + " nearestAt " + intValue2);
                        Intrinsics.checkNotNull(frameEntry2);
                        return new FrameEntry(1, frameEntry2.frame);
                    }
                }
            }
        }
        Log.d("FileBasedFrameTask", "findNearestFrame: Nearest frame at target=" + target + " is not found.");
        return null;
    }

    /**
     * Both null and the cache's blank marker count as invalid, so pending times never supply a
     * substitute.
     */
    public final boolean isValidBitmap(Bitmap bitmap) {
        return (bitmap == null || Intrinsics.areEqual(bitmap, this.memCache.blankFrame.frame)) ? false : true;
    }
}
