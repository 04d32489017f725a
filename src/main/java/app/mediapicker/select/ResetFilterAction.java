/*
 * Clears the filter. It resets the owner's filterView first and then the relation view model's
 * filter, so the view and the data are cleared together. The owner's binding must be set, or the
 * call throws naming mViewBinding.
 */
package app.mediapicker.select;

import app.ui.binding.SolicitPageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetFilterAction extends Lambda implements Function0 {
    public final AiMediaLibFragment owner;

    public ResetFilterAction(AiMediaLibFragment aiMediaLibFragment) {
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
        binding.filterView.reset();
        this.owner.getRelationViewModel().resetFilter();
        return Unit.INSTANCE;
    }
}
