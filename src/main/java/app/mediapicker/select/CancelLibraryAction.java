/*
 * Zero-argument callback that, each time it runs, sends one block-show pingback for the media play
 * page with block "cancellibrary", passing null for the remaining arguments, then returns Unit.
 */
package app.mediapicker.select;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelLibraryAction extends Lambda<Unit> implements Function0<Unit> {

    /**
     * The action holds no state, so this one shared object can serve every caller.
     */
    public static final CancelLibraryAction instance = new CancelLibraryAction();

    public CancelLibraryAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "mediaplaypage",
                "block",
                "0",
                "cancellibrary",
                null, null, null, null, null, null,
                1008
        );
        return Unit.INSTANCE;
    }
}
