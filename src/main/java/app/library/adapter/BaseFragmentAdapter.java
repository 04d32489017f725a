/*
 * Backs a ViewPager2 FragmentStateAdapter with a plain list. The page count is the list size, and
 * the subclass builds each page's fragment from the element at that position. Callers fill the
 * public items list, either directly or through the static addAll. After any change they must
 * notify the adapter so the pager re-reads the count.
 */
package app.library.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Lifecycle;

public abstract class BaseFragmentAdapter<DATA> extends FragmentStateAdapter {

    public final ArrayList<DATA> items = new ArrayList<>();

    public BaseFragmentAdapter(
            @NonNull FragmentManager fragmentManager,
            @NonNull Lifecycle lifecycle
    ) {
        super(fragmentManager, lifecycle);
    }

    // items

    // Default-argument form of addAll: bit 2 of defaults makes updateNow true
    public static <DATA> void addAll(BaseFragmentAdapter<DATA> adapter, List<? extends DATA> items, boolean updateNow,
            int defaults, Object marker) {
        // A non-null marker is rejected before the list is touched, so the call throws and leaves
        // items unchanged.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addAll");
        }
        if ((defaults & 2) != 0) {
            updateNow = true;
        }
        // Items are appended in their given order. When updateNow stays false, the pager is not
        // told about the change until someone else notifies it.
        adapter.items.addAll(items);
        if (updateNow) {
            adapter.notifyDataSetChanged();
        }
    }

    // adapter

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The pager calls this for a position it wants to show. items.get throws for an index
        // outside the list, so the list must not shrink without a notify.
        return createItemFragment(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // to impl

    public abstract Fragment createItemFragment(DATA data);
}
