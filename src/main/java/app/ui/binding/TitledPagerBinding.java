package app.ui.binding;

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

/**
 * Holds a panel's pager, tabs, loading and error layouts, and seek bar, all supplied by the
 * caller. Nothing here switches between them.
 */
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
   * Arguments are positional, and three of them (subtitleText, titleText, valueText) are TextView.
   * A swap among them compiles and binds the wrong text.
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
}
