/*
 * Holds a tabbed screen: a LinearLayout root with a toolbar, a title text, a TabLayout and a
 * ViewPager. The caller builds or finds each view and passes it in. The constructor keeps all five
 * references as given, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding5 implements ViewBinding {
    public final LinearLayout rootView;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;
    public final TextView titleView;

    public final ViewPager viewPager;

    public TabPagerBinding5(LinearLayout rootView,
                            TabLayout tabLayout, Toolbar toolbar, TextView titleView, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
