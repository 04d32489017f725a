package app.mylibrary.select;

import android.view.View;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Click handler that reloads the library list with reload's default argument.
 */
public final class ReloadLibraryAction extends Lambda implements Function1<View, Unit> {
    public final LibraryListFragment fragment;

    public ReloadLibraryAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(View it) {
        Intrinsics.c(it, "it");
        // The trailing 1 makes reload use its default for the null argument.
        LibraryListFragment.reload$default(this.fragment, null, 1);
        return Unit.INSTANCE;
    }
}
