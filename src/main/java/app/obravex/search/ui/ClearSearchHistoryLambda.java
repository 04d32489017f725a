/*
 * Runs when the search box's clear action fires and reloads the search history through the
 * fragment's view model, returning Unit.
 */
package app.obravex.search.ui;

import app.obravex.viewmodel.ObraVexSearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearSearchHistoryLambda extends Lambda implements Function0 {
    public final ObraVexMaterialSearchFragment this$0;

    public ClearSearchHistoryLambda(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
        super(0);
        this.this$0 = obraVexMaterialSearchFragment;
    }

    @Override
    public final Object invoke() {
        // Uses the fragment's static accessor, which creates the view model on first use.
        ObraVexSearchViewModel viewModel = ObraVexMaterialSearchFragment.getViewModelFrom(this.this$0);
        viewModel.loadHistory();
        return Unit.INSTANCE;
    }
}
