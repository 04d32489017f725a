/*
 * Applies a selection coming from outside the list. The fragment is told the production is
 * selected, then the movie list is scrolled to the item whose production has the same identifier.
 */
package app.clip.select;

import app.editor.menu.BaseListAdapter;
import app.oneclick.edit.MaterialMovieAdapter;

import com.iqiyi.fry.quick.vo.RelationProductions;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 更新选中态 item
 */
public final class ProductionSelectionUpdater extends Lambda<Unit> implements Function1<RelationProductions, Unit> {
    public final MovieSelectFragment presenter;

    public ProductionSelectionUpdater(MovieSelectFragment movieSelectFragment) {
        super(1);
        this.presenter = movieSelectFragment;
    }

    public Unit invoke(RelationProductions relationProductions) {
        Intrinsics.checkNotNullParameter(relationProductions, "it");
        this.presenter.onMovieSelected(relationProductions);
        MovieSelectFragment movieSelectFragment = this.presenter;
        BaseListAdapter movieAdapter = movieSelectFragment.movieAdapter;
        if (movieAdapter != null) {
            // Stays -1 when no item matches, and that -1 is passed to scrollToPosition unchanged.
            int matchIndex = -1;
            int index = 0;
            // The loop never stops early, so the last matching item wins: ids 5, 7, 5 with a
            // target of 5 give index 2.
            for (Object next : movieAdapter.items) {
                int nextIndex = index + 1;
                // Guards the index counter against wrapping past Integer.MAX_VALUE into negative
                // values.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Items with no production are passed over.
                RelationProductions production = ((MaterialMovieAdapter.MaterialMovieInfo) next).getValue();
                if (production != null && production.getIdentifier() == relationProductions.getIdentifier()) {
                    matchIndex = index;
                }
                index = nextIndex;
            }
            movieSelectFragment.scrollToPosition(matchIndex);
            return Unit.INSTANCE;
        }
        // Reached only when the adapter field is null, and onMovieSelected has already run by
        // then.
        Intrinsics.throwUninitializedPropertyAccessException("mMovieAdapter");
        throw null;
    }
}
