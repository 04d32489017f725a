/*
 * Sets the media fragment's editPanel to null. LibraryMoreMenuListener installs it as the
 * cancelCallback of the online-mode MediaLibraryEditorDialog, so cancelling leaves no stale panel.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearRenameHolderAction extends Lambda<Unit> implements Function0<Unit> {
    public final MediaLibraryFragment fragment;

    public ClearRenameHolderAction(MediaLibraryFragment mediaLibraryFragment) {
        super(0);
        this.fragment = mediaLibraryFragment;
    }

    @Override
    public final Unit invoke() {
        this.fragment.editPanel = null;
        return Unit.INSTANCE;
    }
}
