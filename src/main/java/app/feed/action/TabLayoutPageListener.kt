package app.feed.action

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Keeps the tab row in step with the pager: the tab of the page swiped to becomes selected. */
class TabLayoutPageListener(private val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val tab = tabLayout.getTabAt(position) ?: return
        if (!tab.isSelected) tab.select()
    }
}
