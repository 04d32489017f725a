/*
 * Clears the list fragment's dialogHolder field when a dialog reports back, so the fragment stops
 * holding that dialog. The dialog passed in is only null-checked.
 */
package app.mylibrary.select;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearDialogHolderAction extends Lambda<Unit> implements Function1<Dialog, Unit> {
    public final LibraryListFragment fragment;

    public ClearDialogHolderAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Dialog it = dialog;
        // Kotlin's parameter check throws NullPointerException if a Java caller hands in null.
        Intrinsics.checkNotNullParameter(it, "it");
        this.fragment.dialogHolder = null;
        return Unit.INSTANCE;
    }
}
