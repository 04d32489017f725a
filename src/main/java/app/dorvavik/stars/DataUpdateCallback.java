/*
 * Adapts the bottom bar's two-argument data-update callback into an UpdateData posted to the
 * select view model's itemsLive, keyed by the video identifier.
 */
package app.dorvavik.stars;

import app.model.params.UpdateData;
import app.obravex.viewmodel.ObraVexSelectViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataUpdateCallback extends Lambda implements Function2 {
    public final MovieMaterialsFragment fragment;

    public DataUpdateCallback(MovieMaterialsFragment v) {
        super(2);
        this.fragment = v;
    }

    @Override
    public Object invoke(Object given0, Object given1) {
        // The arguments arrive boxed as a Number identifier and a Boolean flag; arguments of any
        // other type throw ClassCastException.
        long identifier = ((Number) given0).longValue();
        boolean selected = ((Boolean) given1).booleanValue();
        ObraVexSelectViewModel viewModel = this.fragment.mViewModel;
        if (viewModel != null) {
            // The flag is inverted before posting, so selected true posts 0.
            viewModel.itemsLive.setValue(new UpdateData(identifier, selected ? 0 : 1, null, 4));
            return Unit.INSTANCE;
        }
        // mViewModel is set in onAttach, so a call before attachment ends here with an
        // uninitialized-property exception.
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }
}
