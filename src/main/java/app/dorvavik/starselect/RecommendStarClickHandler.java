/*
 * Handles a tap on a recommended star in StarListFragment. It redraws the list, sends a pingback
 * carrying the star id and hands the star to the fragment. It then scrolls the list to where that
 * star sits, offset by the height of the fragment's header text view.
 */
package app.dorvavik.starselect;

import android.widget.TextView;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import app.oneclick.edit.StarSearchAdapter;
import app.analytics.PingbackReporter;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 点击热推明星时的处理
 */
public final class RecommendStarClickHandler extends Lambda<Unit> implements Function1<Star, Unit> {
    public final StarListFragment owner;

    public RecommendStarClickHandler(StarListFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(Star star) {
        Intrinsics.checkNotNullParameter(star, "it");
        owner.getAdapter().notifyDataSetChanged();
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsearch", "block", "0", "recommendstar", null, String.valueOf(star.starId), null, null, null, null,
                976);
        owner.onStarSelected(star);
        StarListFragment fragment = owner;
        int index = 0;
        // Index of the last item holding the same star, -1 if none
        int pos = -1;
        // Every match overwrites pos, so with duplicates the scroll goes to the last one; a star
        // at items 2 and 7 gives pos 7.
        for (Object item : fragment.getAdapter().items) {
            int nextIndex = index + 1;
            // index grows by one per item, so it only goes negative if the count wraps past
            // Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // Each item must be a StarSearchAdapter.StarItem or the cast throws; items with no
            // star never match.
            Star itemStar = ((StarSearchAdapter.StarItem) item).getStar();
            if (itemStar != null && itemStar.starId == star.starId) {
                pos = index;
            }

            index = nextIndex;
        }
        TextView view = fragment.mHeadTextView;
        // An unset header view throws instead of scrolling.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHeadTextView");
            throw null;
        }
        // When no item matches, pos stays -1 and is passed on as is.
        fragment.scrollToPositionWithOffset(pos, view.getHeight());
        return Unit.INSTANCE;
    }


}
