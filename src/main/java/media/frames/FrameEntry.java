package media.frames;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

/**
 * frame is never null; FrameFetcher treats state 2 separately, and the blank placeholder uses
 * state 0.
 */
public final class FrameEntry {  // cached frame with its load state
    public final int state;    // indicates if frame loaded yet
    public final Bitmap frame;    // frame/bitmap

    /**
     * Creates an entry for a fetched frame.
     *
     * @param state State of the bitmap, see ready or in-process
     * @param frame the buffer of the frame
     */
    public FrameEntry(int state, Bitmap frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        this.state = state;
        this.frame = frame;
    }
}
