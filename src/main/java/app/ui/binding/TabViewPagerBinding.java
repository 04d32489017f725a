/*
 * Holds a ConstraintLayout with a text view, an image, a TabLayout and a ViewPager2. The views
 * come from the caller and are stored unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabViewPagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView textView;

    public final ImageView imageView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public TabViewPagerBinding(ConstraintLayout rootView,
                               TextView textView, ImageView resetView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.textView = textView;
        // The constructor's resetView parameter is stored in imageView, so code reading imageView
        // gets that view.
        this.imageView = resetView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
