/*
 * Pager adapter that builds one transition-list page per category and keeps the highlighted
 * transition in step across pages. createFragment sets up each new page from categories,
 * supportOverlap and transitionCallback. The payload bind pushes the current selection into a page
 * that already exists. Callers set selectedId and currentCategoryId before pages are created or
 * rebound: a selectedId of -1 is shown on every page, and any other id only on the page whose
 * category matches currentCategoryId.
 */
package app.edit.panel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.iqiyi.muses.resource.data.entity.MusesResCategory;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CategoryPagerAdapter extends FragmentStateAdapter {
    public Long selectedId;
    public Long currentCategoryId;

    public final FragmentActivity activity;
    /**
     * Read once per page in createFragment, so a change reaches only pages created afterwards;
     * transitionCallback is handed over the same way.
     */
    public boolean supportOverlap = true;
    public final List<MusesResCategory> categories = new ArrayList<>();
    public Function3<? super MusesTransition, ? super Long, ? super Integer, Unit> transitionCallback;

    public CategoryPagerAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
        // a page that already exists gets the current selection here
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        TransitionListFragment listFragment = fragment instanceof TransitionListFragment
            ? (TransitionListFragment) fragment
            : null;
        Long selected = null;
        if (listFragment != null) {
            // Example: selectedId 7 and currentCategoryId 3 give 7 to the page of category 3 and
            // null to every other page, which clears a stale highlight there; selectedId -1 gives
            // -1 to every page.
            if (selectedId == null || selectedId.longValue() != -1L) {
                if (currentCategoryId != null && listFragment.categoryId == currentCategoryId.longValue()) {
                    selected = selectedId;
                }
            } else {
                selected = -1L;
            }
            TransitionListAdapter2 adapter = listFragment.adapter;
            // The list adapter is refreshed only when the value differs, so rebinding with the
            // same selection causes no redraw.
            if (!Objects.equals(selected, adapter.getSelectedTransitionId())) {
                adapter.setSelectedTransitionId(selected);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Fragment createFragment(int position) {
        MusesResCategory category = categories.get(position);
        boolean supportOverlap = this.supportOverlap;
        TransitionListFragment fragment = new TransitionListFragment();
        Bundle bundle = new Bundle();
        Long id = category.getId();
        // A category without an id is stored as 0.
        bundle.putLong("key_category_id", id == null ? 0L : id.longValue());
        bundle.putBoolean("key_support_overlap", supportOverlap);
        fragment.setArguments(bundle);
        fragment.onTransitionSelected = transitionCallback;
        // the selection is shown on the page of its category, or on every page when it is -1
        if (!Objects.equals(currentCategoryId, category.getId())) {
            if (selectedId == null || selectedId.longValue() != -1L) {
                return fragment;
            }
        }
        Long selected = selectedId;
        TransitionListAdapter2 adapter = fragment.adapter;
        if (!Objects.equals(selected, adapter.getSelectedTransitionId())) {
            adapter.setSelectedTransitionId(selected);
            adapter.notifyDataSetChanged();
        }
        return fragment;
    }
}
