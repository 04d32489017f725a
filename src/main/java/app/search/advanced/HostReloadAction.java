/*
 * Zero-argument Kotlin function that, each time it is invoked, calls showCriteria on the fragment
 * given at construction and returns Unit.
 */
package app.search.advanced;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0<Unit>
 */
public final class HostReloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final AdvancedSearchFragment host;

    @Override
    public Unit invoke() {
        host.showCriteria();
        return Unit.INSTANCE;
    }

    public HostReloadAction(AdvancedSearchFragment advancedSearchFragment) {
        super(0);
        this.host = advancedSearchFragment;
    }
}
