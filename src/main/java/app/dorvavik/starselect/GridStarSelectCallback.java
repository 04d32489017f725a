package app.dorvavik.starselect;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Grid taps go through selectStar, so they also update the character adapter's selection via
 * addStar.
 */
public final class GridStarSelectCallback extends Lambda implements Function1<Star, Unit> {
    public final StarSelectFragment owner;

    public GridStarSelectCallback(StarSelectFragment owner) {
        super(1);
        this.owner = owner;
    }


    @Override
    public Unit invoke(Star it) {
        Intrinsics.c(it, "it");

        StarSelectFragment.selectStar(owner, it);

        return Unit.a;
    }


}
