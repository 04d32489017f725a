/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles. Position n selects
 * both fragments.get(n) and titles.get(n), so the titles list must be at least as long as the
 * fragments list. Otherwise getPageTitle throws IndexOutOfBoundsException. The page count comes
 * only from the fragments list.
 */
package app.user.item;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;
    public final List<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragmentList, List<String> tabTitles) {
        super(fragmentManager);
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragmentList, "fragmentList");
        Intrinsics.checkNotNullParameter(tabTitles, "tabTitles");
        this.fragments = (List<Fragment>) fragmentList;
        this.titles = tabTitles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int n) {
        return this.fragments.get(n);
    }

    @Override
    public CharSequence getPageTitle(int n) {
        return this.titles.get(n);
    }
}
