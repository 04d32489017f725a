/*
 * A zero-argument callback that sets libraryPresenter on MyLibraryFragment2 to null. It does
 * nothing else and always returns Unit.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearSearchHolderAction extends Lambda<Unit> implements Function0<Unit> {
    public final MyLibraryFragment2 fragment;

    public ClearSearchHolderAction(MyLibraryFragment2 myLibraryFragment2) {
        super(0);
        this.fragment = myLibraryFragment2;
    }

    @Override
    public final Unit invoke() {
        this.fragment.libraryPresenter = null;
        return Unit.INSTANCE;
    }
}
