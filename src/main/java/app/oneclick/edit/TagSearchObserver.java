package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagSearchObserver extends Lambda implements Function1 {
    public final MovieListFragment owner;

    @Override
    public final Object invoke(Object obj) {
        StarTagAdapter.TagEntry entry = (StarTagAdapter.TagEntry) obj;
        Intrinsics.checkNotNullParameter(entry, "it");
        // Stores the picked tag's id as a string in starId and shows its name; throws if
        // mViewModel was never assigned.
        MovieFilterViewModel viewModel = this.owner.mViewModel;
        if (viewModel != null) {
            viewModel.starId.setValue(String.valueOf(entry.id));
            this.owner.getBinding().tagName.setText(entry.name);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    public TagSearchObserver(MovieListFragment movieListFragment) {
        super(1);
        this.owner = movieListFragment;
    }
}
