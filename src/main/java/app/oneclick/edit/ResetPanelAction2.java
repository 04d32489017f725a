/*
 * Reloads the recommended star panel. It shows loading on the star state view, then requests the
 * recommended star list. An unset mViewBinding throws before anything changes.
 */
package app.oneclick.edit;

import app.ui.binding.ObraVexBinding3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetPanelAction2 extends Lambda implements Function0 {
    public final ObraVexFragment owner;

    public ResetPanelAction2(ObraVexFragment owner) {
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
        // The order matches the other panel reloads: loading first, then the request.
        binding.starStateView.showLoading();
        owner.getMViewModel().getRecommendStarList();
        return Unit.INSTANCE;
    }
}
