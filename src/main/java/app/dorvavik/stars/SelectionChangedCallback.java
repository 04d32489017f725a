/*
 * Two-argument callback from MovieGroupsFragment that turns an (id, selected) pair into an
 * UpdateData. The update is posted to the selection view model's itemsLive. The update type is the
 * inverse of the flag: selected true gives type 0, and false gives type 1. It throws if the
 * fragment's mViewModel is not yet set.
 */
package app.dorvavik.stars;

import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.model.params.UpdateData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionChangedCallback extends Lambda implements Function2 {
    public final MovieGroupsFragment state;

    @Override
    public Object invoke(Object idValue, Object selectedValue) {
        long id = ((Number) idValue).longValue();
        int selected = ((Boolean) selectedValue).booleanValue() ? 1 : 0;
        ObraVexSelectViewModel viewModel = state.mViewModel;
        if (viewModel != null) {
            // XOR with 1 flips the flag, so 1 becomes 0 and 0 becomes 1. setValue must be called
            // on the main thread.
            viewModel.itemsLive.setValue(new UpdateData(id, selected ^ 1, null, 4));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    public SelectionChangedCallback(MovieGroupsFragment movieGroupsFragment) {
        super(2);
        this.state = movieGroupsFragment;
    }
}
