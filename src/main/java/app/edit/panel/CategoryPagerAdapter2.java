/*
 * Supplies one effect-list page per category to a ViewPager2 and carries a single pending effect
 * selection into the page of the selected category. Callers fill categories, selectedCategoryId,
 * pendingSelectionId and onEffectSelected. createFragment applies the selection when a page is
 * first built. The payload-aware bind applies it again to a page that already exists, so a rebind
 * after the ids change updates live pages too.
 */
package app.edit.panel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.iqiyi.muses.resource.data.entity.MusesResCategory;
import com.iqiyi.muses.resource.effect.entity.MusesEffect;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryPagerAdapter2 extends FragmentStateAdapter {
    public final FragmentActivity activity;

    public ArrayList<MusesResCategory> categories = new ArrayList<>();

    /**
     * Compared by value with each category's id; in createFragment a null here matches a category
     * with a null id, but the bind step never matches a null category id.
     */
    public Long selectedCategoryId = null;

    public Long pendingSelectionId = null;

    public Function3<? super MusesEffect, ? super Long, ? super Integer, Unit> onEffectSelected = null;

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position, List payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        onBindViewHolder(holder, position);
        // Looks up the live page by the tag FragmentStateAdapter gives its fragments, "f" plus the
        // item id, which equals the position while item ids keep their default; if no page is
        // found yet, it returns early.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(Intrinsics.stringPlus("f", position));
        EffectListFragment effectFragment = fragment instanceof EffectListFragment ? (EffectListFragment) fragment : null;
        if (effectFragment == null) {
            return;
        }
        Long fragmentCategoryId = effectFragment.categoryId;
        EffectListAdapter effectAdapter = effectFragment.adapter;
        // Every other page is cleared: with selectedCategoryId 5 and pendingSelectionId 42, the
        // page for category 5 gets 42 and the page for category 7 gets null.
        effectAdapter.selectedEffectId = (fragmentCategoryId != null && Intrinsics.areEqual(fragmentCategoryId, selectedCategoryId)) ? pendingSelectionId : null;
        effectAdapter.notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        Object item = categories.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "effectCategoryList[position]");
        MusesResCategory musesResCategory = (MusesResCategory) item;
        Function3<? super MusesEffect, ? super Long, ? super Integer, Unit> listener = this.onEffectSelected;
        Intrinsics.checkNotNullParameter(musesResCategory, "bundle");
        EffectListFragment effectListFragment = new EffectListFragment();
        Bundle bundle = new Bundle();
        Long id = musesResCategory.getId();
        // A missing id is stored as 0 because the bundle holds a primitive long.
        bundle.putLong("categoryId", id == null ? 0L : id.longValue());
        bundle.putString("categoryName", musesResCategory.getName());
        effectListFragment.setArguments(bundle);
        effectListFragment.effectSelectListener = listener;
        // Sets the selection at creation time, without waiting for a bind.
        if (Intrinsics.areEqual(selectedCategoryId, musesResCategory.getId())) {
            Long selectionId = pendingSelectionId;
            if (selectionId != null) {
                EffectListAdapter effectAdapter = effectListFragment.adapter;
                effectAdapter.selectedEffectId = selectionId;
                effectAdapter.notifyDataSetChanged();
            }
        }
        return effectListFragment;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public CategoryPagerAdapter2(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        this.activity = fragmentActivity;
    }
}
