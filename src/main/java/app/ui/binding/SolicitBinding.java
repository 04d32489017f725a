/*
 * Inflates a detail layout and passes its root plus twelve child lookups, from an AppBarLayout and
 * a CoordinatorLayout to two SolicitItemView instances, to the constructor in a single call.
 * Results go straight through by position, so each constructor parameter's type decides the cast
 * applied to its lookup. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.iqiyi.jiandan.R;
import com.iqiyi.fry.solicit.view.SolicitItemView;
import com.iqiyi.fry.solicit.view.SolicitScrollView;

public final class SolicitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SolicitItemView firstItem;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SolicitItemView secondItem;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SolicitScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order must mirror the id order in inflate. firstItem receives
   * solicit_item_view_has_feed, and secondItem receives solicit_item_view_no_feed. Three TextViews
   * sit in the titleText, subtitleText and otherText positions, so a swap among them compiles
   * unnoticed.
   */
  public SolicitBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout contentView, @NonNull SolicitScrollView scrollView,
      @NonNull ImageView logoImage, @NonNull TextView titleText,
      @NonNull RelativeLayout headerLayout, @NonNull TextView subtitleText,
      @NonNull TextView otherText, @NonNull ViewPager2 pager,
      @NonNull CoordinatorLayout coordinator, @NonNull SolicitItemView firstItem,
      @NonNull SolicitItemView secondItem) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.pager = pager;
    this.coordinator = coordinator;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  /** Inflates fragment_solicit_detail (the solicitation detail page). */
  @NonNull
  public static SolicitBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the new root. The addView that follows attaches
    // it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_solicit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each generic findViewById call takes its type from the matching constructor parameter, so a
    // view of the wrong class throws ClassCastException here. For example, solicit_detail_back
    // must be an ImageView because it fills logoImage.
    return new SolicitBinding((ConstraintLayout) root, root.findViewById(R.id.appbar_layout),
        root.findViewById(R.id.solicit_content), root.findViewById(R.id.solicit_scroll_view),
        root.findViewById(R.id.solicit_detail_back), root.findViewById(R.id.solicit_detail_page_title),
        root.findViewById(R.id.solicit_detail_page_title_area), root.findViewById(R.id.solicit_detail_solicit),
        root.findViewById(R.id.solicit_detail_other), root.findViewById(R.id.solicit_feed_view_pager),
        root.findViewById(R.id.solicit_has_feed), root.findViewById(R.id.solicit_item_view_has_feed),
        root.findViewById(R.id.solicit_item_view_no_feed));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
