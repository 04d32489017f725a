/*
 * Confirm handler for renaming a library from MyLibraryFragment2. It trims the entered text,
 * dismisses the dialog, and then asks the fragment's paging view model to rename the library fixed
 * at construction to that text.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import app.collect.ui.library.EditNameDialog;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenameLibraryAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final EditNameDialog dialog;
    public final MyLibraryFragment2 fragment;
    public final LibraryDescVO library;

    public RenameLibraryAction(EditNameDialog editNameDialog, MyLibraryFragment2 myLibraryFragment2, LibraryDescVO libraryDescVO) {
        super(1);
        this.dialog = editNameDialog;
        this.fragment = myLibraryFragment2;
        this.library = libraryDescVO;
    }

    @Override
    public final Unit invoke(String str) {
        String it = str;
        Intrinsics.checkNotNullParameter(it, "it");
        // For example, " Summer " becomes "Summer". Text that is all spaces becomes an empty
        // string and is still passed on.
        String obj = StringsKt.trim(it).toString();
        // The dialog is dismissed before the rename is requested, so it closes whatever the rename
        // does.
        this.dialog.dismiss();
        this.fragment.getPagingViewModel().renameMediaLibrary(this.library, obj);
        return Unit.INSTANCE;
    }
}
