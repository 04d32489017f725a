/*
 * Holds typed references to a ConstraintLayout with a HookedTabLayout and a ViewPager2, storing
 * what its constructor receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.main.widget.HookedTabLayout;

public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HookedTabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * frameLayout is accepted but kept in no field, so that view cannot be reached through this
   * binding. Nothing here links the tabs to the pager.
   */
  public TabPagerBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull HookedTabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.root = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
