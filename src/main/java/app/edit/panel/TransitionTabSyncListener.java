/*
 * Keeps the transition tab row in step with the pager by selecting tab position + 1 for each page,
 * since tab 0 has no page.
 */
package app.edit.panel;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.main.widget.HookedTabLayout;

/**
 * viewPager页面选中时同步更新TabLayout选中状态
 */
public final class TransitionTabSyncListener extends ViewPager2.OnPageChangeCallback {
    public final TransitionPanel panel;

    public TransitionTabSyncListener(TransitionPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        HookedTabLayout tabLayout = panel.binding.tabLayout;
        // Page 0 selects tab 1, and page 2 selects tab 3.
        tabLayout.selectTab(tabLayout.getTabAt(position + 1));
    }
}
