package app.mylibrary.select;

import android.app.Dialog;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Dismiss callback for the delete dialog. It drops the fragment's reference so a closed dialog is
 * not reused or dismissed again.
 */
public final class ClearDialogRefAction extends Lambda implements Function1<Dialog, Unit> {
    public final MediaLibraryFragment fragment;

    public ClearDialogRefAction(MediaLibraryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Dialog it = dialog;
        Intrinsics.c(it, "it");
        // Only the field is cleared; the dialog passed in is not touched.
        this.fragment.deleteDialog = null;
        return Unit.INSTANCE;
    }
}
