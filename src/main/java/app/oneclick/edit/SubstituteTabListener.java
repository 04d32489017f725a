/*
 * Reacts to a series being picked in the second-level tab of SubstituteItemFragment. It hides the
 * tip and tells the second tab adapter to update its UI. When a sub-tab is given, it passes a
 * series index, or -1, to the list fragment under the currently selected top tab. When second tabs
 * are in use, it then resets the selected top tab's custom view: the expand icon goes back to the
 * load-down drawable and the tag is set to false.
 */
package app.oneclick.edit;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab;
import com.iqiyi.fry.repository.dorvavik.vo.TVSeriesEntity;
import com.iqiyi.jiandan.R;

import java.util.List;

import app.feed.share.FragmentTabAdapter;
import app.clip.editor.event.CountHolder;
import app.ui.binding.VideoTabItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SubstituteTabListener implements SeriesTabAdapter.SeriesClickListener {

    public final SubstituteItemFragment fragment;

    public SubstituteTabListener(SubstituteItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeriesSelected(int position, TVSeriesEntity tvEntity, SubstituteSecondTab subTab) {
        // 隐藏Tip
        Intrinsics.checkNotNullParameter(tvEntity, "tvEntity");
        // 8 is View.GONE.
        fragment.getBinding().tipView.setVisibility(8);
        SubstituteTabAdapter secondTabAdapter = fragment.secondTabAdapter;
        if (secondTabAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSecondTabAdapter");
            throw null;
        }
        secondTabAdapter.updateCurrentUi(false);
        if (subTab != null) { // 更新Fragment数据
            SubstituteItemFragment item = fragment;
            List<TVSeriesEntity> tvSeries = subTab.tvSeries;
            int index;
            // The index is -1 when the entity sits exactly at the clicked position in the
            // sub-tab's list; otherwise it is the entity's index in that list, which is -1 if the
            // entity is absent. For example, a click at position 2 with the entity found at 2
            // gives -1, and with the entity found at 0 gives 0.
            if (tvSeries != null && tvSeries.indexOf(tvEntity) == position) {
                index = -1;
            } else {
                List<TVSeriesEntity> series = subTab.tvSeries;
                Integer seriesIndex = series == null ? null : series.indexOf(tvEntity);
                // Reached when tvSeries is null or the index differs from the position; a null
                // list makes this check throw.
                Intrinsics.checkNotNull(seriesIndex);
                index = seriesIndex;
            }
            // The target is the list fragment under the top tab selected now, looked up by
            // position in the tab adapter. The cast requires that page to be an
            // AlternativeItemListFragment.
            int selectedPos = item.getBinding().tabLayout.getSelectedTabPosition();
            FragmentTabAdapter tabAdapter = item.alternativeTabAdapter;
            if (tabAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("alternativeTabAdapter");
                throw null;
            }
            ((AlternativeItemListFragment) tabAdapter.getFragment(selectedPos))
                    .handleSubstituteEvent(new CountHolder(index));
        }
        SubstituteItemFragment owner = fragment;
        // A negative selectedTabIndex means there is no top tab to reset.
        if (owner.useSecondTabs && owner.selectedTabIndex >= 0) {
            TabLayout.Tab tabAt = (owner.getBinding().tabLayout.getTabAt(owner.selectedTabIndex));
            Object tag = null;
            VideoTabItemBinding tabItemBinding = null;
            if (tabAt != null) {
                View viewB = tabAt.getCustomView();
                if (viewB != null) {
                    // The tab's binding was stored on its custom view under the bind_item key; any
                    // other tag value is ignored.
                    tag = viewB.getTag(R.id.bind_item);
                }
                if (tag instanceof VideoTabItemBinding) {
                    tabItemBinding = (VideoTabItemBinding) tag;
                }
                if (tabItemBinding != null) {
                    ImageView icon = tabItemBinding.expandIconView;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.publish_icon_loaddown);
                    }
                }
            }
            TabLayout.Tab tabB = (owner.getBinding().tabLayout.getTabAt(owner.selectedTabIndex));
            View viewTag = null;
            if (tabB != null) {
                viewTag = tabB.getCustomView();
            }
            if (viewTag != null) {
                // This sets the plain, unkeyed tag on the same view, which is separate from the
                // keyed binding tag read above.
                viewTag.setTag(Boolean.valueOf(false));
            }
        }
    }
}
