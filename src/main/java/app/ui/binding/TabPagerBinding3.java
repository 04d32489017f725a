/*
 * Holds a ConstraintLayout root with a TabLayout and a ViewPager2, both supplied by the caller;
 * getRoot returns the root. No linking of tabs and pager happens here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewPager;
  public TabPagerBinding3(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
