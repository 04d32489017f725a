/*
 * Dialog action that finishes the fragment's host activity. The dialog argument is only
 * null-checked, and Unit is returned for the Function1 contract.
 */
package app.capture;

import android.app.Activity;
import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityHandler extends Lambda implements Function1 {
    public final VideoCaptureFragment fragment;

    public FinishActivityHandler(VideoCaptureFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((Dialog) p1, "it");
        // getActivity is null once the fragment is detached, so finish is then skipped instead of
        // throwing.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
