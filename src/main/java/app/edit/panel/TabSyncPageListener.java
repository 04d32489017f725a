/*
 * Does the reverse of the tab-to-page mapping: when the effect pager settles on a page, the tab
 * one slot to the right is selected. An unset mBinding raises Kotlin's uninitialized-property
 * exception before any tab is touched.
 */
package app.edit.panel;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.main.widget.HookedTabLayout;

import app.ui.binding.EffectListPanelBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 根据viewPager的页面选中情况来同步TabLayout的选中tab
 */
public final class TabSyncPageListener extends ViewPager2.OnPageChangeCallback {

    public final EffectPanelView panel;

    public TabSyncPageListener(EffectPanelView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onPageSelected(final int position) {
        EffectListPanelBinding binding = panel.mBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        HookedTabLayout tabLayout = binding.tabLayout;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // Page 0 selects tab 1. Because of the +1, a page change never selects the clear tab at
        // position 0.
        tabLayout.selectTab(tabLayout.getTabAt(position + 1));
    }
}
