/*
 * Pager callback that copies the shown page onto the tab row, so a page change made in code still
 * highlights the matching tab.
 */
package app.edit.music;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.CoordinatorTabBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TabSyncPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MusicMaterialFragment2 fragment;

    public TabSyncPageCallback(MusicMaterialFragment2 fragment) {
        this.fragment = fragment;
    }

    // Selects the tab matching the shown page
    @Override
    public void onPageSelected(int position) {
        final CoordinatorTabBinding binding = this.fragment.mBinding;
        if (binding != null) {
            final TabLayout tabLayout = binding.tabLayout;
            // The page position is used as the tab index, so the tab row must list its tabs in the
            // pager's page order.
            final TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
            tabLayout.selectTab(tab);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
