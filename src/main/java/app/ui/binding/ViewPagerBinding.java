/*
 * Pairs a LinearLayout root with a ViewPager, stored as passed with no null checks; getRoot
 * returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;
    public final ViewPager pager;

    public ViewPagerBinding(LinearLayout root, ViewPager pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
