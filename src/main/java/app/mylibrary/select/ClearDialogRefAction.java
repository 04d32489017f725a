/*
 * Clears MediaLibraryFragment.deleteDialog when a dialog reports back. Unlike ConfirmDeleteAction,
 * it does not dismiss anything; it only drops the reference.
 */
package app.mylibrary.select;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearDialogRefAction extends Lambda<Unit> implements Function1<Dialog, Unit> {
    public final MediaLibraryFragment fragment;

    public ClearDialogRefAction(MediaLibraryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Dialog it = dialog;
        // A null dialog throws here, before the field is touched.
        Intrinsics.checkNotNullParameter(it, "it");
        this.fragment.deleteDialog = null;
        return Unit.INSTANCE;
    }
}
