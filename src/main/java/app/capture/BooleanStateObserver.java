/*
 * LiveData observer that forwards each Boolean value to the fragment's onCountDownEnabledChanged.
 * A null value fails the not-null check and throws instead.
 */
package app.capture;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanStateObserver<T> implements Observer<T> {
    public final VideoCaptureFragment fragment;

    public BooleanStateObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        Boolean bool = (Boolean) t;
        VideoCaptureFragment videoCaptureFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        videoCaptureFragment.onCountDownEnabledChanged(bool.booleanValue());
    }
}
