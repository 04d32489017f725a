/*
 * Reacts to each text change in the search view. Non-empty text starts a search right away, while
 * empty text resets the keyword, clears the rows and hides the list.
 */
package app.relate;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchTextChangeHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final /* synthetic */ RelatedFilmSearchFragment fragment;

    public SearchTextChangeHandler(RelatedFilmSearchFragment relatedFilmSearchFragment) {
        super(1);
        this.fragment = relatedFilmSearchFragment;
    }

    @Override // z.v.b.Function1
    public Unit invoke(String query) {
        Intrinsics.checkNotNullParameter(query, "it");
        if (query.length() > 0) {
            // Searches the view's current content rather than the passed string, so the text sent
            // is whatever the view holds when this runs.
            this.fragment.getViewModel().searchLabel(this.fragment.getBinding().searchView.getContent());
        } else {
            // A search still in flight no longer matches the keyword, so its result is dropped.
            this.fragment.getViewModel().keyword = "";
            RelatedFilmAdapter relatedFilmAdapter = this.fragment.mRelatedFilmAdapter;
            if (relatedFilmAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmAdapter");
                throw null;
            }
            relatedFilmAdapter.clear();
            View view = this.fragment.getBinding().statePtrList;
            Intrinsics.checkNotNullExpressionValue(view, "mBinding.statePtrList");
            // 8 is View.GONE; onSearchResult shows the list again once a search returns hits.
            view.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
