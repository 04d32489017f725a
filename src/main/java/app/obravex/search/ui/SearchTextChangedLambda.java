/*
 * Reacts to edits in the search box. Any non-empty text puts the result list in its content state
 * and starts a search, while clearing the text empties the result adapter.
 */
package app.obravex.search.ui;

import app.editor.menu.BaseListAdapter;
import app.feed.share.StateLayout;
import app.obravex.viewmodel.ObraVexSearchViewModel;
import app.ui.binding.SearchListBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchTextChangedLambda extends Lambda implements Function1 {
    public final ObraVexMaterialSearchFragment this$0;

    public SearchTextChangedLambda(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
        super(1);
        this.this$0 = obraVexMaterialSearchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String text = (String) obj;
        Intrinsics.checkNotNullParameter(text, "it");
        SearchListBinding searchListBinding = null;
        SearchListBinding searchListBinding2;
        // Every edit that leaves text searches, so typing "abc" one letter at a time calls search
        // three times.
        if (text.length() > 0) {
            searchListBinding2 = this.this$0.viewBinding;
            if (searchListBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding2 = null;
            }
            searchListBinding2.listLayout.setState(StateLayout.State.Content.instance);
            ObraVexSearchViewModel viewModel = this.this$0.getViewModel();
            searchListBinding2 = this.this$0.viewBinding;
            if (searchListBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            } else {
                searchListBinding = searchListBinding2;
            }
            // The query is read from the search view's content, not from the callback argument.
            viewModel.search(searchListBinding.searchView.getContent());
        } else {
            BaseListAdapter searchResultAdapter = this.this$0.searchResultAdapter;
            if (searchResultAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSearchResultListAdapter");
                throw null;
            }
            // Empty text clears the results but does not reload history here; the clear action's
            // ClearSearchHistoryLambda does that.
            searchResultAdapter.clear(true);
        }
        return Unit.INSTANCE;
    }
}
