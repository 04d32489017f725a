package app.mylibrary.select;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Lambda;

/**
 * Cancel handler of the name dialog. It forgets the fragment's open edit panel.
 */
public final class ClearNamePromptAction extends Lambda implements Function0<Unit> {
    public final MediaLibraryFragment fragment;

    public ClearNamePromptAction(MediaLibraryFragment mediaLibraryFragment) {
        super(0);
        this.fragment = mediaLibraryFragment;
    }

    @Override
    public final Unit invoke() {
        // A null editPanel means no edit dialog is showing.
        this.fragment.editPanel = null;
        return Unit.INSTANCE;
    }
}
