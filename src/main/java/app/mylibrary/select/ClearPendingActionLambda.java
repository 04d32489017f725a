/*
 * No-argument callback that resets the fragment's pendingAction field to null, dropping whatever
 * action was queued there.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearPendingActionLambda extends Lambda<Unit> implements Function0<Unit> {

    public final LibraryListFragment presenter;

    public ClearPendingActionLambda(LibraryListFragment presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        // The field is written directly, so no fragment method runs.
        this.presenter.pendingAction = null;

        return Unit.INSTANCE;
    }
}
