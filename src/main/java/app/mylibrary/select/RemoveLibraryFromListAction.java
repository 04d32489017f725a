/*
 * Confirm handler for the list fragment's delete dialog. It asks the paging view model to delete
 * the fragment's selectedLibrary and then drops dialogHolder. The dialog argument is only
 * null-checked.
 */
package app.mylibrary.select;

import android.app.Dialog;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoveLibraryFromListAction extends Lambda<Unit> implements Function1<Dialog, Unit> {
    public final LibraryListFragment fragment;

    public RemoveLibraryFromListAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        LibraryDescVO l = this.fragment.selectedLibrary;
        // When selectedLibrary is null, nothing is deleted and dialogHolder is left as it was.
        if (l != null) {
            this.fragment.getPagingViewModel().deleteMediaLibrary(l);
            this.fragment.dialogHolder = null;
        }
        return Unit.INSTANCE;
    }
}
