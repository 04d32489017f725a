/*
 * Exposes a TabLayout, a ViewPager2, an ImageView and a content ConstraintLayout from a tabbed
 * page, with getRoot returning the outer ConstraintLayout. Every view is passed in by the caller
 * and kept as a final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.widget.NestedScrollableHost;

public final class TabPagerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rootView, innerLayout and contentLayout are all ConstraintLayout, so swapping their positions
   * compiles but binds the wrong layout.
   */
  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs,
      @NonNull NestedScrollableHost scrollableHost, @NonNull ConstraintLayout innerLayout,
      @NonNull ImageView image, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image = image;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
