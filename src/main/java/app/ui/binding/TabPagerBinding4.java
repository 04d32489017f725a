package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout;
import com.iqiyi.fry.widget.JDImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Groups a tab strip, its pager and a tag row under a LinearLayoutCompat root. This class does not
 * link tabLayout to viewPager.
 */
public final class TabPagerBinding4 implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final JDImageView jdImageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final JDOKSearchTagLayout tagLayout;

  @NonNull
  public final RelativeLayout container;

  /**
   * tabTitleText and hintText are both TextView, so swapping them compiles without error.
   * Arguments are matched only by position and are not checked for null.
   */
  public TabPagerBinding4(@NonNull LinearLayoutCompat rootView, @NonNull JDImageView jdImageView,
      @NonNull TabLayout tabLayout, @NonNull TextView tabTitleText, @NonNull ViewPager2 viewPager,
      @NonNull HorizontalScrollView scrollView, @NonNull JDOKSearchTagLayout tagLayout,
      @NonNull RelativeLayout container, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.jdImageView = jdImageView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.scrollView = scrollView;
    this.tagLayout = tagLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
