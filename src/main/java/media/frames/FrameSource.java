/*
 * Contract for a frame provider: fetchFrames returns bitmaps keyed by time right away, and frames
 * that arrive later are reported to registered callbacks through onFrameReady.
 */
package media.frames;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import app.edit.frame.ClipRange;
import app.edit.frame.DurationLevel;

public interface FrameSource {
    Map<Integer, Bitmap> fetchFrames(List<Integer> timeMsArray, ClipRange clip, DurationLevel unit, boolean thumbnail);

    void addCallback(FrameSource.FrameCallback callback);

    void removeCallback(FrameSource.FrameCallback callback);

    public interface FrameCallback {
        void onFrameReady(int time, int state, Bitmap bitmap);
    }
}
