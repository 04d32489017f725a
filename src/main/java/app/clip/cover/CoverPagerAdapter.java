/*
 * Supplies the pages of a ViewPager2 for cover picking: one page when singleCover is set,
 * otherwise two. Each page is a new fragment that gets the shared CoverInfo as a parcelable
 * argument, always under the same key. In two-page mode position 0 gets a CoverSelectFragment2;
 * every other case gets a CoverLocalPicFragment. The page count and the choice of fragment both
 * read singleCover, so the two must stay in step.
 */
package app.clip.cover;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.publish.cover.CoverLocalPicFragment;
import app.publish.cover.CoverSelectFragment2;

import com.iqiyi.fry.publish.cover.model.CoverInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CoverPagerAdapter extends FragmentStateAdapter {
    /**
     * Passed to every page this adapter creates. It is read on each createFragment call, so
     * reassigning it only affects pages created after the change.
     */
    public CoverInfo mCoverInfo;
    /**
     * Set at construction. It decides both getItemCount and which fragment each position gets.
     */
    public boolean singleCover;

    public CoverPagerAdapter(CoverInfo coverInfo, FragmentManager fragmentManager, Lifecycle lifecycle, boolean singleCover) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(coverInfo, "mCoverInfo");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.mCoverInfo = coverInfo;
        this.singleCover = singleCover;
    }

    @Override
    public Fragment createFragment(int position) {
        // Single mode ignores position, because with a count of 1 only position 0 exists.
        if (this.singleCover) {
            CoverInfo coverInfo = this.mCoverInfo;
            Intrinsics.checkNotNullParameter(coverInfo, "mCoverInfo");
            CoverLocalPicFragment coverLocalPicFragment = new CoverLocalPicFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO", coverInfo);
            coverLocalPicFragment.setArguments(bundle);
            return coverLocalPicFragment;
        } else if (position == 0) {
            CoverInfo coverInfo2 = this.mCoverInfo;
            Intrinsics.checkNotNullParameter(coverInfo2, "mCoverInfo");
            CoverSelectFragment2 coverSelectFragment2 = new CoverSelectFragment2();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO", coverInfo2);
            coverSelectFragment2.setArguments(bundle2);
            return coverSelectFragment2;
        } else {
            CoverInfo coverInfo3 = this.mCoverInfo;
            Intrinsics.checkNotNullParameter(coverInfo3, "mCoverInfo");
            CoverLocalPicFragment coverLocalPicFragment2 = new CoverLocalPicFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putParcelable("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO", coverInfo3);
            coverLocalPicFragment2.setArguments(bundle3);
            return coverLocalPicFragment2;
        }
    }

    @Override
    public int getItemCount() {
        // Example: with singleCover false there are 2 pages, at positions 0 and 1; with true there
        // is 1 page.
        return this.singleCover ? 1 : 2;
    }
}
