/*
 * Turns the media fragment's bottom buttons off by calling setBottomButtonsEnabled(false).
 * ShowPermissionGateAction posts it to the main thread, so it runs there.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExitSelectionModeAction extends Lambda<Unit> implements Function0<Unit> {
    public final MediaLibraryFragment fragment;

    public ExitSelectionModeAction(MediaLibraryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        this.fragment.setBottomButtonsEnabled(false);
        return Unit.INSTANCE;
    }
}
