/*
 * A callback that receives the film mode picked in a FilmModeDialog and applies it to a
 * MovieListFragment's one-click info and its film-mode label.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagSearchObserver extends Lambda implements Function1 {
    public final MovieListFragment owner;

    @Override
    public final Object invoke(Object obj) {
        FilmModeDialog.FilmModeItem entry = (FilmModeDialog.FilmModeItem) obj;
        // A null item fails here, before the view model or the binding is touched.
        Intrinsics.checkNotNullParameter(entry, "it");
        // Stores the picked mode's mix type as the match strategy and shows its name; throws if
        // viewModel was never assigned.
        JDOKProcedureViewModel viewModel = this.owner.viewModel;
        if (viewModel != null) {
            // The mix type is stored as its String.valueOf form, so the strategy is always text.
            viewModel.getOneClickInfo().setMatchStrategy(String.valueOf(entry.getMixType()));
            this.owner.getBinding().filmMode.setText(entry.getString());
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public TagSearchObserver(MovieListFragment movieListFragment) {
        super(1);
        this.owner = movieListFragment;
    }
}
