package app.mediapicker.select;

import app.ui.binding.SolicitPageBinding;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Resets the search view first, then the view model's search state. Throws if the fragment's
 * binding has not been set yet.
 */
public final class ResetSearchAction extends Lambda implements Function0 {
    public final AiMediaLibFragment owner;

    public ResetSearchAction(AiMediaLibFragment aiMediaLibFragment) {
        super(0);
        this.owner = aiMediaLibFragment;
    }

    @Override
    public Object invoke() {
        SolicitPageBinding binding = this.owner.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.searchView.reset();
        this.owner.getRelationViewModel().resetSearch();
        return Unit.INSTANCE;
    }
}
