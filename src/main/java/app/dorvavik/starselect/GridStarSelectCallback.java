/*
 * Passes a star tapped in the movie-grouped grid to StarSelectFragment.selectStar. This is the
 * same path the character list uses, so both lists feed the one selection held by the bottom view.
 */
package app.dorvavik.starselect;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridStarSelectCallback extends Lambda<Unit> implements Function1<Star, Unit> {
    public final StarSelectFragment owner;

    public GridStarSelectCallback(StarSelectFragment owner) {
        super(1);
        this.owner = owner;
    }


    @Override
    public Unit invoke(Star it) {
        Intrinsics.checkNotNullParameter(it, "it");

        StarSelectFragment.selectStar(owner, it);

        return Unit.INSTANCE;
    }


}
