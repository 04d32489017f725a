/*
 * Runs when the search field's clear control is used: it empties the result adapter and hides the
 * result list with View.GONE (8).
 */
package app.relate;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetAdapterAction extends Lambda<Unit> implements Function0<Unit> {
    public final /* synthetic */ RelatedFilmSearchFragment fragment;

    public ResetAdapterAction(RelatedFilmSearchFragment relatedFilmSearchFragment) {
        super(0);
        this.fragment = relatedFilmSearchFragment;
    }

    @Override // z.v.b.Function0
    public Unit invoke() {
        // Throws if the clear control fires before onViewCreated creates the adapter.
        RelatedFilmAdapter relatedFilmAdapter = this.fragment.mRelatedFilmAdapter;
        if (relatedFilmAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmAdapter");
            throw null;
        }
        relatedFilmAdapter.clear();
        View view = this.fragment.getBinding().statePtrList;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.statePtrList");
        // The list stays hidden until the next non-empty result makes it visible again in
        // onSearchResult.
        view.setVisibility(8);
        return Unit.INSTANCE;
    }
}
