package app.mylibrary.select;

import android.app.Dialog;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Dismiss callback that drops the fragment's dialogHolder reference.
 */
public final class ClearDialogHolderAction extends Lambda implements Function1<Dialog, Unit> {
    public final LibraryListFragment fragment;

    public ClearDialogHolderAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Dialog it = dialog;
        Intrinsics.c(it, "it");
        // Only the reference is cleared; the dialog passed in is left untouched.
        this.fragment.dialogHolder = null;
        return Unit.INSTANCE;
    }
}
