/*
 * Groups the views of a profile page under a SmartRefreshLayout root: an app bar, tabs with a
 * ViewPager2, a user header, a follow button, title bar controls, and logged-in and logged-out
 * containers. All but one are passed in by the constructor. The remaining top bar is searched for
 * under rootView when the object is built, so the view tree must already be complete at that
 * point.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.FollowButton;
import com.iqiyi.fry.main.widget.UserHeaderView;
import com.iqiyi.fry.main.widget.UserNoLoginView;
import com.iqiyi.fry.ui.widget.JDTextView;
import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ProfilePageBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;
  @NonNull
  public final AppBarLayout appbarLayout;
  @NonNull
  public final FollowButton fragMineFollowBtn;
  @NonNull
  public final TabLayout fragMineTab;
  @NonNull
  public final UserHeaderView fragMineUser;
  @NonNull
  public final ViewPager2 fragMineViewPager;
  @NonNull
  public final ImageView moreBtn;
  /**
   * Separate from rootView although both are SmartRefreshLayout; the constructor takes each as its
   * own argument and does not relate them.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final ImageView settingBtn;
  @NonNull
  public final ImageView titleBackBtn;
  @NonNull
  public final RelativeLayout titleBar;
  @NonNull
  public final FrameLayout titleContainer;
  @NonNull
  public final JDTextView titleTxt;
  @NonNull
  public final FrameLayout userLogin;
  @NonNull
  public final UserNoLoginView userNoLogin;
  @NonNull
  public final ImageView walletBtn;
  /** The bar behind the title, inside title_container; MinePageLayoutListener sizes it. */
  public final View fragMineTopBar;
  /**
   * After the root come fifteen arguments, four of them ImageView (moreBtn, settingBtn,
   * titleBackBtn, walletBtn) and two FrameLayout, so positional mistakes compile.
   */
  public ProfilePageBinding(@NonNull SmartRefreshLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull FollowButton fragMineFollowBtn, @NonNull TabLayout fragMineTab,
      @NonNull UserHeaderView fragMineUser, @NonNull ViewPager2 fragMineViewPager,
      @NonNull ImageView moreBtn, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView settingBtn, @NonNull ImageView titleBackBtn,
      @NonNull RelativeLayout titleBar, @NonNull FrameLayout titleContainer,
      @NonNull JDTextView titleTxt, @NonNull FrameLayout userLogin,
      @NonNull UserNoLoginView userNoLogin, @NonNull ImageView walletBtn) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.fragMineFollowBtn = fragMineFollowBtn;
    this.fragMineTab = fragMineTab;
    this.fragMineUser = fragMineUser;
    this.fragMineViewPager = fragMineViewPager;
    this.moreBtn = moreBtn;
    this.refreshLayout = refreshLayout;
    this.settingBtn = settingBtn;
    this.titleBackBtn = titleBackBtn;
    this.titleBar = titleBar;
    this.titleContainer = titleContainer;
    this.titleTxt = titleTxt;
    this.userLogin = userLogin;
    this.userNoLogin = userNoLogin;
    this.walletBtn = walletBtn;
    // Not annotated @NonNull: findViewById returns null when no view has the ID frag_mine_top_bar,
    // and no exception follows, so readers of this field must allow for null.
    this.fragMineTopBar = rootView.findViewById(R.id.frag_mine_top_bar);
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
