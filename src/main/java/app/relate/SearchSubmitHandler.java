/*
 * Handles an explicit search submit. Non-empty text starts a search and drops input focus,
 * returning true; empty text shows a short toast and returns false.
 */
package app.relate;

import android.widget.Toast;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchSubmitHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final /* synthetic */ RelatedFilmSearchFragment fragment;

    public SearchSubmitHandler(RelatedFilmSearchFragment relatedFilmSearchFragment) {
        super(1);
        this.fragment = relatedFilmSearchFragment;
    }

    @Override // z.v.b.Function1
    public Boolean invoke(String query) {
        Intrinsics.checkNotNullParameter(query, "it");
        // Only an empty string is refused; text made only of whitespace still searches.
        if (!(query.length() == 0)) {
            this.fragment.getViewModel().searchLabel(query);
            this.fragment.getBinding().searchView.clearInputFocus();
            return Boolean.TRUE;
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getContext(), com.iqiyi.jiandan.R.string.search_not_null_hint, 0).show();
        return Boolean.FALSE;
    }
}
