/*
 * Watches the search result list and shows binding.fab while the list is scrolled away from its
 * top, hiding it once the offset returns to 0.
 */
package app.clip.widget;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.JDOKSearchLayout;

import app.ui.binding.SearchResultBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final JDOKSearchLayout searchLayout;

    public SearchScrollListener(JDOKSearchLayout jDOKSearchLayout) {
        super();
        this.searchLayout = jDOKSearchLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        SearchResultBinding binding = this.searchLayout.binding;
        // binding must be set on the search layout before any scroll event. Otherwise each of
        // these reads throws the Kotlin uninitialized-property exception.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Log.i("onScrolled", Intrinsics.stringPlus("onScrolled: ", Integer.valueOf(binding.resultLayout.getList().computeVerticalScrollOffset())));
        binding = this.searchLayout.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = binding.fab;
        Intrinsics.checkNotNullExpressionValue(view, "binding.searchListReturnTop");
        binding = this.searchLayout.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Any non-zero offset shows the view, and an offset of 0 removes it from layout with GONE.
        view.setVisibility(Math.abs(binding.resultLayout.getList().computeVerticalScrollOffset()) > 0 ? View.VISIBLE : View.GONE);
    }
}
