package app.mylibrary.select;

import android.app.Dialog;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Confirm handler of the delete-library dialog. It deletes the library last recorded as selected.
 */
public final class RemoveLibraryFromListAction extends Lambda implements Function1<Dialog, Unit> {
    public final LibraryListFragment fragment;

    public RemoveLibraryFromListAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Intrinsics.c(dialog, "it");
        LibraryDescVO l = this.fragment.selectedLibrary;
        // With no selection nothing is deleted, and dialogHolder is left as it was.
        if (l != null) {
            this.fragment.getPagingViewModel().deleteMediaLibrary(l);
            // Cleared only after the delete request has been issued.
            this.fragment.dialogHolder = null;
        }
        return Unit.INSTANCE;
    }
}
