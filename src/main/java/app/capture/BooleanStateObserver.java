package app.capture;

import o.o.b0_2;
import z.v.c.Intrinsics;

/**
 * Forwards each value to the count-down icon update. A null value throws at the check.
 */
public final class BooleanStateObserver<T> implements b0_2<T> {
    public final VideoCaptureFragment fragment;

    public BooleanStateObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(T t) {
        Boolean bool = (Boolean) t;
        VideoCaptureFragment videoCaptureFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        VideoCaptureFragment.updateCountDownIcon(videoCaptureFragment, bool.booleanValue());
    }
}
