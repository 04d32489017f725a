package app.oneclick.edit;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a tap on a recommended star: refreshes the star list, reports the tap with the
 * star id, then selects that star in the fragment.
 */
public final class RecommendStarClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
    public final StarListFragment fragment;

    public RecommendStarClickListener(StarListFragment starListFragment) {
        super(1);
        this.fragment = starListFragment;
    }

    @Override
    public Object invoke(Object o) {
        // Throws ClassCastException if anything other than a Star is passed.
        Star star2 = (Star) o;
        Intrinsics.checkNotNullParameter(star2, "it");
        fragment.getAdapter().notifyDataSetChanged();
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsearch", "block", "0", "recommendstar", null, String.valueOf(star2.starId), null, null, null, null, 976);
        fragment.notifyStarSelected(star2);
        return Unit.INSTANCE;
    }
}
