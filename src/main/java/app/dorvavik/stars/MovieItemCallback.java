/*
 * Handles a tap on a movie row. It reports the production, with its selected flag flipped, to the
 * fragment's movieSelectListener and then redraws the whole movie list.
 */
package app.dorvavik.stars;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.vo.RelationProductions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MovieItemCallback extends Lambda implements Function2 {
    public final ObraVexMovieFragment movieFragment;

    public MovieItemCallback(ObraVexMovieFragment movieFragment) {
        super(2);
        this.movieFragment = movieFragment;
    }

    @Override
    public Object invoke(Object given0, Object given1) {
        RelationProductions productions = (RelationProductions) given0;
        ((Number) given1).intValue();
        Intrinsics.checkNotNullParameter(productions, "video");
        Function2 function2 = this.movieFragment.movieSelectListener;
        // With no listener set, the flip is not reported, but the list is still redrawn.
        if (function2 != null) {
            function2.invoke(productions, !productions.selected);
        }
        RecyclerView.Adapter adapter = this.movieFragment.mMovieAdapter;
        if (adapter != null) {
            // notifyDataSetChanged rebinds every row, not only the tapped position.
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        // The listener has already run before this check, so its effects remain even when an unset
        // mMovieAdapter throws here.
        Intrinsics.throwUninitializedPropertyAccessException("mMovieAdapter");
        throw null;
    }
}
