/*
 * Handles a submitted query. An empty string is refused with a short toast and false; any other
 * string is saved to history on the IO dispatcher, searched through the view model, and the box
 * loses focus before true is returned.
 */
package app.obravex.search.ui;

import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import app.obravex.viewmodel.InsertHistoryKeywordJob;
import app.obravex.viewmodel.ObraVexSearchViewModel;
import app.ui.binding.SearchListBinding;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchSubmitLambda extends Lambda implements Function1 {
    public final ObraVexMaterialSearchFragment this$0;

    public SearchSubmitLambda(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
        super(1);
        this.this$0 = obraVexMaterialSearchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        boolean accepted = true;
        // Only length zero is refused, so a query made of spaces passes.
        if (str.length() == 0) {
            Toast.makeText(this.this$0.getContext(), R.string.search_not_null_hint, 0).show();
            accepted = false;
        } else {
            ObraVexSearchViewModel viewModel = ObraVexMaterialSearchFragment.getViewModelFrom(this.this$0);
            // Stores the keyword in the search history in the background
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new InsertHistoryKeywordJob(viewModel, str, null));
            // The search starts without waiting for the history insert, which runs in its own
            // coroutine in the view model scope.
            this.this$0.getViewModel().search(str);
            SearchListBinding searchListBinding = this.this$0.viewBinding;
            if (searchListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding = null;
            }
            searchListBinding.searchView.clearInputFocus();
        }
        return Boolean.valueOf(accepted);
    }
}
