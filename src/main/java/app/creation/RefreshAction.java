/*
 * Zero-argument callback that asks the fragment's view model to reload the media library, passing
 * true, and returns Unit.
 */
package app.creation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final CreationFragment editHome;

    public RefreshAction(CreationFragment fragment) {
        super(0);
        editHome = fragment;
    }

    @Override
    public Object invoke() {
        editHome.getViewModel().loadMediaLibrary(true);
        return Unit.INSTANCE;
    }
}
