package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Tap handler that only selects the given library, by id, in the view model. Nothing is removed
 * here.
 */
public final class RemoveLibraryAction extends Lambda implements Function1<LibraryDescVO, Unit> {
    public final LibraryListFragment fragment;

    public RemoveLibraryAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(LibraryDescVO libraryDescVO) {
        LibraryDescVO it = libraryDescVO;
        Intrinsics.c(it, "it");
        // The id comes from the tapped item, not from selectedLibrary.
        LibraryListFragment.viewModelOf(this.fragment).selectLibrary(it.libraryId);
        return Unit.INSTANCE;
    }
}
