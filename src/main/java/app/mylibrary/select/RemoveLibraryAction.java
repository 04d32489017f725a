/*
 * A one-argument callback that passes the given library's id to the paging view model's
 * selectLibrary. It neither removes anything nor changes the fragment's selectedLibrary field.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoveLibraryAction extends Lambda<Unit> implements Function1<LibraryDescVO, Unit> {
    public final LibraryListFragment fragment;

    public RemoveLibraryAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(LibraryDescVO libraryDescVO) {
        LibraryDescVO it = libraryDescVO;
        Intrinsics.checkNotNullParameter(it, "it");
        // The id is read from the argument, not from the fragment's stored selection.
        this.fragment.getPagingViewModel().selectLibrary(it.libraryId);
        return Unit.INSTANCE;
    }
}
