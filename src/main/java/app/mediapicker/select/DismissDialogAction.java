/*
 * Click handler that dismisses its LabelChoiceFragment with dismissAllowingStateLoss, so closing
 * still works after the host has saved its state instead of throwing; the clicked view is only
 * null-checked.
 */
package app.mediapicker.select;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final LabelChoiceFragment fragment;

    public DismissDialogAction(LabelChoiceFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        fragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
