/*
 * Turns a tap in the character list into a selection on the owning fragment: invoke passes the
 * star to StarSelectFragment.selectStar, which toggles it in the bottom view and resyncs the
 * character marks.
 */
package app.dorvavik.starselect;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CharacterStarSelectCallback extends Lambda<Unit> implements Function1<Star, Unit> {
    public final StarSelectFragment owner;

    public CharacterStarSelectCallback(StarSelectFragment owner) {
        super(1);
        this.owner = owner;
    }


    @Override
    public Unit invoke(Star it) {
        // A null star fails here, before the fragment is touched.
        Intrinsics.checkNotNullParameter(it, "it");

        StarSelectFragment.selectStar(owner, it);

        return Unit.INSTANCE;
    }


}
