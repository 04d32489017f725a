/*
 * Holds a CoordinatorLayout root with a RecyclerView, a material TabLayout and a ViewPager2, set
 * once by the constructor. All fields are final, so they never change after that. The constructor
 * stores the references in the same order as the fields, and getRoot returns the CoordinatorLayout
 * as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class CoordinatorTabBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView quickRv;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public CoordinatorTabBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull RecyclerView quickRv, @NonNull TabLayout tabLayout,
                                 @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.quickRv = quickRv;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
