/*
 * Pager adapter backed by a growing list of fragment instances. Callers append fragments through
 * addFragment, and the pager reads the count and each page's fragment straight from that list by
 * position. Appends run under a shared lock, and a change notification follows only when the
 * caller asks for one.
 */
package app.feed.share;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.LinkedList;

public class FragmentTabAdapter extends FragmentStateAdapter {
    public final Object lock = new Object();
    public final LinkedList<Fragment> fragments = new LinkedList<>();

    public FragmentTabAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    // addFragment with notify defaulting to true when bit 2 of the mask is set
    public static void addFragmentWithDefaults(FragmentTabAdapter adapter, Fragment fragment, boolean notify, int mask, Object marker) {
        // A non-null marker always throws, so callers pass null; for example mask 2 forces notify
        // to true, while mask 0 keeps the notify value the caller passed.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
        }
        adapter.addFragment(fragment, (mask & 2) != 0 ? true : notify);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself, so position must lie between 0 and size minus one,
        // or LinkedList throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public final Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public final void addFragment(Fragment fragment, boolean notify) {
        synchronized (lock) {
            fragments.add(fragment);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
