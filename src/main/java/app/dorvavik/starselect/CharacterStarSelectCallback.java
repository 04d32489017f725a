package app.dorvavik.starselect;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Same path as grid taps: every pick lands in the bottom view through addStar.
 */
public final class CharacterStarSelectCallback extends Lambda implements Function1<Star, Unit> {
    public final StarSelectFragment owner;

    public CharacterStarSelectCallback(StarSelectFragment owner) {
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
