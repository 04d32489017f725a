/*
 * Reloads the recommended movie panel. It puts the movie state view into its loading state, then
 * asks the owner's view model for the recommended movie list.
 */
package app.oneclick.edit;

import app.ui.binding.ObraVexBinding3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearPanelAction extends Lambda implements Function0 {
    public final ObraVexFragment owner;

    public ClearPanelAction(ObraVexFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // If mViewBinding has not been set yet, the access throws an uninitialized-property
        // exception instead of returning.
        ObraVexBinding3 binding = owner.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.movieStateView.showLoading();
        owner.getMViewModel().getRecommendMovieList();
        return Unit.INSTANCE;
    }
}
