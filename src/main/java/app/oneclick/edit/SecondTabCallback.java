/*
 * Relays events from a SubstituteItemFragment's second-level tab row back to that fragment. A
 * click turns its position into one of the fragment's filtered second tabs. That tab, wrapped in a
 * SubstituteTabHolder, goes to the list page under the currently selected top tab. A toggle is
 * handed to expandTvSeries.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab;

import java.util.List;

import app.clip.editor.event.SubstituteTabHolder;
import app.feed.share.FragmentTabAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SecondTabCallback implements SubstituteTabAdapter.TabListener {
    public final SubstituteItemFragment owner;

    public SecondTabCallback(SubstituteItemFragment clipFragment) {
        this.owner = clipFragment;
    }

    @Override
    public void onTabClick(int position) {
        SubstituteItemFragment pOwner = this.owner;
        List<SubstituteSecondTab> list = pOwner.filteredSecondTabs;
        SubstituteSecondTab selectedTab = null;
        if (!(list == null || position < 0 || position >= list.size()))
            selectedTab = pOwner.filteredSecondTabs.get(position);
        int selectedTabPosition = this.owner.getBinding().tabLayout.getSelectedTabPosition();
        FragmentTabAdapter fragmentTabAdapter = this.owner.alternativeTabAdapter;
        if (fragmentTabAdapter != null) {
            ((AlternativeItemListFragment) fragmentTabAdapter.getFragment(selectedTabPosition)).handleSubstituteEvent(new SubstituteTabHolder(selectedTab));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("alternativeTabAdapter");
            throw null;
        }
    }

    @Override
    public int getTabType(SubstituteSecondTab secondTab) {
        return secondTab != null ? secondTab.entityType : 0;
    }

    @Override
    public void onTabToggle(int position, boolean expand) {
        SubstituteItemFragment.expandTvSeries(this.owner, position, expand);
    }
}
