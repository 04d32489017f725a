/*
 * Bridges engine encode-progress events to Kotlin functions, passing the held value as their first
 * argument. Events reach the functions only while the value is non-null, and onEncodeEnd clears
 * it, so start, progress or end events that arrive after the end are dropped.
 */
package app.editor.bridge;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressCallbackHolder<T> extends ValueHolder<T> implements IMuseProgressCallback {

    public final Function1<T, Unit> onStart;
    public final Function2<T, Integer, Unit> onProgress;
    public final Function2<T, Boolean, Unit> onEnd;

    /** Bits 2, 4 and 8 of {@code defaultsMask} replace the callbacks with no-ops. */
    public ProgressCallbackHolder(Object value, Function1 onStart, Function2 onProgress, Function2 onEnd, int defaultsMask) {
        // Example: defaultsMask 6 swaps onStart and onProgress for no-ops and keeps onEnd; bit 1
        // is not read.
        this((T) value,
                (defaultsMask & 2) != 0 ? NoOpAction.instance : onStart,
                (defaultsMask & 4) != 0 ? NoOpIntConsumer.instance : onProgress,
                (defaultsMask & 8) != 0 ? NoOpBooleanConsumer.instance : onEnd);
    }

    public ProgressCallbackHolder(T value, Function1<? super T, Unit> onStart,
                                  Function2<? super T, ? super Integer, Unit> onProgress,
                                  Function2<? super T, ? super Boolean, Unit> onEnd) {
        super(value);
        // A null function is rejected here, so the no-op substitutes are how a caller leaves out a
        // stage.
        Intrinsics.checkParameterIsNotNull(onStart, "onStart");
        Intrinsics.checkParameterIsNotNull(onProgress, "onProgress");
        Intrinsics.checkParameterIsNotNull(onEnd, "onEnd");
        this.onStart = (Function1<T, Unit>) onStart;
        this.onProgress = (Function2<T, Integer, Unit>) onProgress;
        this.onEnd = (Function2<T, Boolean, Unit>) onEnd;
    }

    @Override
    public void onEncodeStart() {
        if (this.value != null) {
            this.onStart.invoke(this.value);
        }
    }

    @Override
    public void onEncodeProgress(int progress) {
        if (this.value != null) {
            this.onProgress.invoke(this.value, progress);
        }
    }

    @Override
    public void onEncodeEnd(boolean success) {
        if (this.value != null) {
            this.onEnd.invoke(this.value, success);
        }
        // The value is cleared even when it was already null, so after one end event further
        // events are dropped until value is set again.
        this.value = null;
    }
}
