/*
 * Handles the result of the category request that the panel starts. A failure logs the code and
 * message and switches the panel to its error state. A success shows content and replaces the
 * pager adapter's categories. It then appends one list fragment per category to the adapter and
 * rebuilds the tab row in the same category order, finally moving to the first page.
 */
package app.soundeffect.editor;

import android.os.Bundle;
import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.soundeffect.SoundEffectListFragment;
import com.iqiyi.muses.resource.data.entity.MusesResCategory;
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;
import java.util.List;

import app.feed.share.StateLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoriesCallback implements MusesCallback {
    public final SoundEffectPanelView panel;

    public CategoriesCallback(SoundEffectPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onFailure(String code, String msg) {
        Log.d("SoundEffectPanel", "p0=" + code + ", p1=" + msg);
        panel.setState(StateLayout.State.Error.instance);
    }

    @Override
    public void onSuccess(Object result) {
        MusesResCategoryList categoryList = (MusesResCategoryList) result;
        // Content state is set even when the result or its category list is null, and in that case
        // nothing else changes.
        this.panel.setState(StateLayout.State.Content.instance);
        if (categoryList != null) {
            List<MusesResCategory> classify = categoryList.getClassify();
            if (classify != null) {
                SoundEffectPanelView panel = this.panel;
                SoundEffectPagerAdapter fragmentAdapter = SoundEffectPanelView.adapterOf(panel);
                fragmentAdapter.categories.clear();
                fragmentAdapter.categories.addAll(classify);
                fragmentAdapter.notifyItemRangeChanged(0, fragmentAdapter.categories.size());
                // one list fragment per category
                for (MusesResCategory category : fragmentAdapter.categories) {
                    ArrayList<SoundEffectListFragment> fragments = fragmentAdapter.fragments;
                    Function2<? super SoundEffectVO, ? super Integer, Unit> listener = fragmentAdapter.itemSelectListener;
                    SoundEffectListFragment fragment = new SoundEffectListFragment();
                    Bundle bundle = new Bundle();
                    Long id = category.getId();
                    // A missing category id is passed to the fragment as 0.
                    bundle.putLong("categoryId", id == null ? 0L : id.longValue());
                    fragment.setArguments(bundle);
                    // Each fragment gets the adapter's current item-select listener as its play
                    // callback.
                    fragment.playCallback = listener;
                    fragments.add(fragment);
                }
                panel.binding.tabTl.removeAllTabs();
                for (MusesResCategory category : classify) {
                    TabLayout.Tab tab = panel.binding.tabTl.newTab();
                    tab.setText(category.getName());
                    // Passing false keeps addTab from selecting each new tab; the first page is
                    // then chosen explicitly below, without animation.
                    panel.binding.tabTl.addTab(tab, false);
                }
                panel.binding.viewPager.setCurrentItem(0, false);
            }
        }
    }
}
