/*
 * Writes the view model's starting keyword into the search box; onViewCreated posts it to run 200
 * ms after setup.
 */
package app.obravex.search.ui;

import app.ui.binding.SearchListBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RestoreSearchWordLambda extends Lambda implements Function0 {
    public final ObraVexMaterialSearchFragment this$0;

    public RestoreSearchWordLambda(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
        super(0);
        this.this$0 = obraVexMaterialSearchFragment;
    }

    @Override
    public final Object invoke() {
        SearchListBinding searchListBinding = this.this$0.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        // lastKeyword is read when this runs, not when it was posted, so a change made during the
        // delay is the one written.
        searchListBinding.searchView.setInputText(this.this$0.getViewModel().lastKeyword);
        return Unit.INSTANCE;
    }
}
