/*
 * Holds a ConstraintLayout root, a HookedTabLayout and a ViewPager2 exactly as passed, without
 * null checks; getRoot returns the root for attaching to a parent or setting as content.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.main.widget.HookedTabLayout;

public final class TabPagerBinding6 implements androidx.viewbinding.ViewBinding {
    public final ViewPager2 pager;
    public final ConstraintLayout root;
    public final HookedTabLayout tabs;

    public TabPagerBinding6(ConstraintLayout root, HookedTabLayout tabs, ViewPager2 pager) {
        this.root = root;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
