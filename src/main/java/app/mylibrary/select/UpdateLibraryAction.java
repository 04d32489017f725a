/*
 * One-argument callback that records the given library as the list fragment's selectedLibrary and
 * then calls the fragment's startImport with it.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateLibraryAction extends Lambda<Unit> implements Function1<LibraryDescVO, Unit> {
    public final LibraryListFragment fragment;

    public UpdateLibraryAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(LibraryDescVO libraryDescVO) {
        Intrinsics.checkNotNullParameter(libraryDescVO, "it");
        // selectedLibrary is set first, so it already names this library while startImport runs.
        this.fragment.selectedLibrary = libraryDescVO;
        this.fragment.startImport(libraryDescVO);
        return Unit.INSTANCE;
    }
}
