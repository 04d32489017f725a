/*
 * Click handler that asks the cover picker's visible pager page to reload. It looks in
 * CoverSelectFragment's child FragmentManager for the page whose tag is "f" followed by the
 * ViewPager2's current index. It calls refreshContent only if that page implements
 * TabRefreshListener, and skips any other page without a sign.
 */
package app.publish.cover;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.clip.cover.CoverPagerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChildFragmentRefreshAction extends Lambda implements Function1 {
    public final CoverSelectFragment fragment;

    public ChildFragmentRefreshAction(CoverSelectFragment coverSelectFragment) {
        super(1);
        this.fragment = coverSelectFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        String tagPrefix = "f";
        CoverSelectFragment coverSelectFragment = this.fragment;
        CoverPagerAdapter coverPagerAdapter = coverSelectFragment.pagerAdapter;
        // pagerAdapter is assigned in onViewCreated, so a click that arrives before then throws
        // the uninitialized-property exception instead of looking up a page.
        if (coverPagerAdapter != null) {
            Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(tagPrefix + coverSelectFragment.getBinding().viewPager.getCurrentItem());
            if (findFragmentByTag instanceof CoverSelectFragment.TabRefreshListener) {
                ((CoverSelectFragment.TabRefreshListener) findFragmentByTag).refreshContent();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCoverActivityFragVPAdapter");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
