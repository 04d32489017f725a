/*
 * A zero-argument callback that sets the media fragment's editPanel to null.
 * LibraryMoreMenuListener installs it as the cancel handler of the local-mode EditNameDialog.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearNamePromptAction extends Lambda<Unit> implements Function0<Unit> {
    public final MediaLibraryFragment fragment;

    public ClearNamePromptAction(MediaLibraryFragment mediaLibraryFragment) {
        super(0);
        this.fragment = mediaLibraryFragment;
    }

    @Override
    public final Unit invoke() {
        this.fragment.editPanel = null;
        return Unit.INSTANCE;
    }
}
