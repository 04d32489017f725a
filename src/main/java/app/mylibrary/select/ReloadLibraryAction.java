/*
 * Receives the click as a one-argument callback and asks the list fragment's paging view model to
 * fetch the library list again.
 */
package app.mylibrary.select;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that reloads the library list.
 */
public final class ReloadLibraryAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final LibraryListFragment fragment;

    public ReloadLibraryAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(View it) {
        // The clicked view is only null-checked and never used.
        Intrinsics.checkNotNullParameter(it, "it");
        this.fragment.getPagingViewModel().fetchLibraryList();
        return Unit.INSTANCE;
    }
}
