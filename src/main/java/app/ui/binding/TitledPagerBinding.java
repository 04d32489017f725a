/*
 * Binds a panel tree rooted at a ConstraintLayout that combines a tab layout, a ViewPager2,
 * loading and error layouts, a stepped seek bar and a title view. bind searches the given root for
 * ten children in a fixed order. At the first one missing, it breaks out of the labelled block and
 * throws a NullPointerException naming it. When all are present, they pass to the constructor in
 * that same order.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.main.widget.HookedTabLayout;
import com.iqiyi.fry.ui.JDPageLoadingLayout;
import com.iqiyi.fry.ui.JDWeakErrorLayout;
import com.iqiyi.fry.widget.SteppedSeekBar;

public final class TitledPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final JDPageLoadingLayout loadingLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final JDWeakErrorLayout errorLayout;

  @NonNull
  public final SteppedSeekBar seekBar;

  @NonNull
  public final HookedTabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonPanelTitleView titleView;

  /**
   * Arguments follow bind's lookup order. subtitleText, titleText and valueText are all TextViews,
   * in the fifth, seventh and eighth positions after the root. Misplacing one of them compiles but
   * fills the wrong field.
   */
  public TitledPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull JDWeakErrorLayout errorLayout, @NonNull ViewPager2 pager,
      @NonNull JDPageLoadingLayout loadingLayout, @NonNull Group group,
      @NonNull TextView subtitleText, @NonNull HookedTabLayout tabLayout,
      @NonNull TextView titleText, @NonNull TextView valueText, @NonNull SteppedSeekBar seekBar,
      @NonNull CommonPanelTitleView titleView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.pager = pager;
    this.loadingLayout = loadingLayout;
    this.group = group;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.seekBar = seekBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static TitledPagerBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "errorLayout";
      // The type comes from the variable through the generic findViewById; a view of a different
      // class throws ClassCastException.
      JDWeakErrorLayout errorLayout = rootView.findViewById(R.id.errorLayout);
      if (errorLayout == null) {
        break missing;
      }
      missingId = "pager";
      ViewPager2 pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        break missing;
      }
      missingId = "loadingLayout";
      JDPageLoadingLayout loadingLayout = rootView.findViewById(R.id.loadingLayout);
      if (loadingLayout == null) {
        break missing;
      }
      missingId = "group";
      // group uses the ConstraintLayout Group class, so this id must name a Group in the layout.
      Group group = rootView.findViewById(R.id.group);
      if (group == null) {
        break missing;
      }
      missingId = "subtitleText";
      TextView subtitleText = rootView.findViewById(R.id.subtitleText);
      if (subtitleText == null) {
        break missing;
      }
      missingId = "tabLayout";
      HookedTabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "valueText";
      TextView valueText = rootView.findViewById(R.id.valueText);
      if (valueText == null) {
        break missing;
      }
      missingId = "seekBar";
      SteppedSeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missing;
      }
      missingId = "titleView";
      CommonPanelTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missing;
      }
      // This casts the root itself. A tree whose top element is not a ConstraintLayout throws
      // here, even after every child was found.
      return new TitledPagerBinding((ConstraintLayout) rootView, errorLayout, pager, loadingLayout, group, subtitleText, tabLayout, titleText, valueText, seekBar, titleView);
    }
    // missingId is set before each lookup, so it names the one that failed. For example, with
    // seekBar and titleView both absent, the message ends in seekBar, and titleView is never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
