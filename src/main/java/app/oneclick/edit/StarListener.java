/*
 * Pager fragment that adds two hooks, one for loading state and one for the star list. Both bodies
 * do nothing here, apart from rejecting a null list.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.List;

import app.feed.share.RecyclerViewPagerFragment;

import kotlin.jvm.internal.Intrinsics;

public class StarListener extends RecyclerViewPagerFragment {
    public void onLoadingStateChanged(boolean loading) {
    }

    public void onStarsChanged(List<Star> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }
}
