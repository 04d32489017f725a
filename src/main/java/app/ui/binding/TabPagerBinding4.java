/*
 * Inflates the search filter dialog layout and binds it in the same method, with no separate bind.
 * The views are checked in a fixed order, the first missing one throws, and the root is cast to
 * LinearLayoutCompat. The tab layout and the ViewPager2 are exposed side by side, but nothing here
 * links them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;
import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding4 implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final JDImageView jdImageView;

  /**
   * Linking it to viewPager is up to the caller, since this class does not.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it, and this class does not set one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final JDOKSearchTagLayout tagLayout;

  @NonNull
  public final RelativeLayout container;

  /**
   * Nine positional parameters; tabTitleText and hintText are both TextViews and sit apart in the
   * list.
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

  /** Inflates R.layout.dialog_search_filter; the first missing view is named in the exception. */
  @NonNull
  public static TabPagerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when attachToParent is true, which then needs a
    // non-null parent despite the @Nullable annotation.
    View root = inflater.inflate(R.layout.dialog_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    String missingId;
    // A break leaves with missingId set to the view that was not found; the throw after the block
    // runs only on that path.
    missing: {
      missingId = "jdImageView";
      JDImageView jdImageView = root.findViewById(R.id.jdImageView);
      if (jdImageView == null) {
        break missing;
      }
      missingId = "tabLayout";
      TabLayout tabLayout = root.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missing;
      }
      missingId = "tabTitleText";
      TextView tabTitleText = root.findViewById(R.id.tabTitleText);
      if (tabTitleText == null) {
        break missing;
      }
      missingId = "viewPager";
      ViewPager2 viewPager = root.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missing;
      }
      missingId = "scrollView";
      HorizontalScrollView scrollView = root.findViewById(R.id.scrollView);
      if (scrollView == null) {
        break missing;
      }
      missingId = "tagLayout";
      JDOKSearchTagLayout tagLayout = root.findViewById(R.id.tagLayout);
      if (tagLayout == null) {
        break missing;
      }
      missingId = "container";
      // Looked up by the plain id R.id.container; findViewById returns the first match in its
      // depth-first search, so another view with that id found earlier in the tree would be taken
      // instead.
      RelativeLayout container = root.findViewById(R.id.container);
      if (container == null) {
        break missing;
      }
      missingId = "hintText";
      TextView hintText = root.findViewById(R.id.hintText);
      if (hintText == null) {
        break missing;
      }
      // The cast needs a LinearLayoutCompat root; another top-level class throws
      // ClassCastException.
      return new TabPagerBinding4((LinearLayoutCompat) root, jdImageView, tabLayout, tabTitleText,
          viewPager, scrollView, tagLayout, container, hintText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
