/*
 * Contract for a host that reports its tab index and accepts a FragmentManager.
 */
package r.l.h.g0.fragment;

import androidx.fragment.app.FragmentManager;

public interface FragmentHost {
    int getTabIndex();
    void bindFragmentManager(FragmentManager fm);
}
