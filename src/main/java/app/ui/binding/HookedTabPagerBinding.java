package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.main.widget.HookedTabLayout;

/**
 * Binding for a HookedTabLayout, a ViewPager2 and a cancel icon under a ConstraintLayout.
 */
public final class HookedTabPagerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView sidebarCancel;

    @NonNull
    public final HookedTabLayout tabTl;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * viewPager is passed before tabTl, the reverse of the field order. Nothing here attaches the
     * tabs to the pager.
     */
    public HookedTabPagerBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView sidebarCancel, @NonNull ViewPager2 viewPager,
                                 @NonNull HookedTabLayout tabTl) {
        this.rootView = rootView;
        this.sidebarCancel = sidebarCancel;
        this.tabTl = tabTl;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
