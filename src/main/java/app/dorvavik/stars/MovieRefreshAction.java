/*
 * Selects a production that is not yet selected, by calling the fragment's movieSelectListener
 * with true. It then scrolls the movie list to the last row whose production has the same
 * identifier.
 */
package app.dorvavik.stars;

import com.iqiyi.fry.quick.vo.RelationProductions;

import app.oneclick.edit.MaterialMovieAdapter;
import app.editor.menu.BaseListAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MovieRefreshAction extends Lambda implements Function1 {
    public final ObraVexMovieFragment fragment;

    @Override
    public Object invoke(Object given0) {
        RelationProductions it = (RelationProductions) given0;
        boolean selected;
        Intrinsics.checkNotNullParameter(it, "it");
        // A production that is already selected is left as it is, so this action never deselects.
        if ((selected = it.selected) != true) {
            Function2 function2 = fragment.movieSelectListener;
            if (function2 != null) {
                function2.invoke(it, !selected);
            }
        }
        BaseListAdapter adapter = fragment.mMovieAdapter;
        if (adapter != null) {
            Iterable items = adapter.items;
            // width holds the matched index and stays -1 when no row matches; that value is what
            // gets passed to scrollToIndex.
            int width = -1, i = 0;
            // remember the last list position that shows the same video
            for (Object item : items) {
                int index = i + 1;
                // i turns negative only after int overflow, which throwIndexOverflow reports.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Each item must be a MaterialMovieInfo, and rows with a null value are skipped.
                // Example: row identifiers [7, 3, 7] with it at 7 give index 2.
                RelationProductions productions = ((MaterialMovieAdapter.MaterialMovieInfo) item).getValue();
                if (productions != null && productions.getIdentifier() == it.getIdentifier()) {
                    width = i;
                }
                i = index;
            }
            fragment.scrollToIndex(width);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMovieAdapter");
        throw null;
    }

    public MovieRefreshAction(ObraVexMovieFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
