package app.oneclick.edit;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import z.n_2;
import z.v.c.k_2;
import z.v.c.l;

/**
 * Handles a tap on a recommended star: refreshes the recommend adapter, reports the tap with the
 * star id, then selects that star in the fragment.
 */
public final class RecommendStarClickListener extends l implements z.v.b.l {
    public final StarListFragment fragment;

    public RecommendStarClickListener(StarListFragment starListFragment) {
        super(1);
        this.fragment = starListFragment;
    }

    @Override
    public Object invoke(Object o) {
        // Throws ClassCastException if anything other than a Star is passed.
        Star star2 = (Star) o;
        k_2.c(star2, "it");
        fragment.recommendAdapter.a_4.b();
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsearch", "block", "0", "recommendstar", null, String.valueOf(star2.starId), null, null, null, null, 976);
        StarListFragment.selectStar(fragment, star2);
        return n_2.a;
    }
}
