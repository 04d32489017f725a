/*
 * Holds a ViewPager2 under a FrameLayout root, both supplied by the caller, and returns that frame
 * from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerFrameBinding2 implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final ViewPager2 viewPager;

    public PagerFrameBinding2(FrameLayout rootView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
