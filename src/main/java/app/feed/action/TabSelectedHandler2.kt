package app.feed.action

import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.main.MainActivity

class TabSelectedHandler2(val activity: MainActivity) : Function1<TabLayout.Tab, Unit> {
    override fun invoke(tab: TabLayout.Tab) {
        activity.binding.pager.setCurrentItem(tab.position, false)
        // The tab's custom view must be a MenuTabView, or this cast throws.
        val v = tab.customView as MenuTabView
        v.playAnimation()
    }
}
