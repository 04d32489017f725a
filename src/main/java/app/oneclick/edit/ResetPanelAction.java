/*
 * Reloads the music panel. It puts the music state view into loading, then asks the owner's view
 * model for the music list. The call throws if mViewBinding was never set.
 */
package app.oneclick.edit;

import app.ui.binding.ObraVexBinding3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetPanelAction extends Lambda implements Function0 {
    public final ObraVexFragment owner;

    public ResetPanelAction(ObraVexFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        ObraVexBinding3 binding = owner.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Loading is shown before the request, so the view is already busy when results arrive.
        binding.musicStateView.showLoading();
        owner.getMViewModel().getMusicList();
        return Unit.INSTANCE;
    }
}
