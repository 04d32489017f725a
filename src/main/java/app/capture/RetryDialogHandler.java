/*
 * Dialog action that calls the fragment's resetRecording. The dialog argument is only cast and
 * null-checked, and Unit is returned for the Function1 contract.
 */
package app.capture;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetryDialogHandler extends Lambda implements Function1 {
    public final VideoCaptureFragment fragment;

    public RetryDialogHandler(VideoCaptureFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((Dialog) p1, "it");
        this.fragment.resetRecording();
        return Unit.INSTANCE;
    }
}
