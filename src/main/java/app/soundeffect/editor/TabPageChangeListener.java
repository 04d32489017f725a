/*
 * Keeps the tab strip in step with the pager: when the ViewPager2 selects a page, it selects the
 * tab at the same position in the panel's tab layout. Throws an uninitialized-property exception
 * if the panel's binding is still null.
 */
package app.soundeffect.editor;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.HookedTabPagerBinding;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.HookedTabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * 切换页面
 */
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SoundEffectPanelView host;

    public TabPageChangeListener(SoundEffectPanelView panel) {
        this.host = panel;
    }

    @Override
    public void onPageSelected(final int position) {
        HookedTabPagerBinding binding = this.host.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        HookedTabLayout tabLayout = binding.tabTl;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tabLayout.selectTab(tab);
    }
}
