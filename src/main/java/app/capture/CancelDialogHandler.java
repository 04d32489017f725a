/*
 * Dialog action that calls the fragment's deleteLastClip. The dialog argument is only cast and
 * null-checked, and Unit is returned as the Function1 contract requires.
 */
package app.capture;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogHandler extends Lambda implements Function1 {
    public final VideoCaptureFragment fragment;

    public CancelDialogHandler(VideoCaptureFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((Dialog) p1, "it");
        this.fragment.deleteLastClip();
        return Unit.INSTANCE;
    }
}
