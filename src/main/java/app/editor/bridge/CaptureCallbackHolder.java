package app.editor.bridge;

import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.model.VideoFrameCapture;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// ── Callback holder classes ───────────────────────────────────────────────────
// These pass engine callbacks on to Kotlin functions together with a held value.

/**
 * Hands the first captured frame to {@code onCapture} together with the held
 * value, then clears the value so later frames are ignored.
 */
public final class CaptureCallbackHolder<T> extends ValueHolder<T> implements IMuseCaptureCallback {
    public final Function2<T, VideoFrameCapture, Unit> onCapture;

    /**
     * If the value is null, every frame is ignored.
     */
    public CaptureCallbackHolder(T value, Function2<? super T, ? super VideoFrameCapture, Unit> onCapture) {
        super(value);
        Intrinsics.checkParameterIsNotNull(onCapture, "onCapture");
        this.onCapture = (Function2<T, VideoFrameCapture, Unit>) onCapture;
    }

    @Override
    public void onGetFrameCapture(VideoFrameCapture frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        // Only the first frame that arrives while the value is set reaches onCapture.
        if (this.value != null) {
            this.onCapture.invoke(this.value, frame);
        }
        // The value is cleared even when it was already null, so the holder stays spent.
        this.value = null;
    }
}
