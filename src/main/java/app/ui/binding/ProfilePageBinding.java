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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The root is a SmartRefreshLayout. refreshLayout is a separate argument of the same type, and
 * nothing here checks whether it is the same view as rootView.
 */
public final class ProfilePageBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final FollowButton followButton;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final UserHeaderView headerView;
  @NonNull
  public final ViewPager2 viewPager;
  @NonNull
  public final ImageView backgroundImage;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final RelativeLayout toolbarLayout;
  @NonNull
  public final FrameLayout contentContainer;
  @NonNull
  public final JDTextView nameText;
  @NonNull
  public final FrameLayout emptyContainer;
  @NonNull
  public final UserNoLoginView loginView;
  @NonNull
  public final ImageView settingsIcon;
  /**
   * Sixteen positional arguments with repeated types: four ImageView, two FrameLayout and two
   * SmartRefreshLayout. A misplaced argument compiles and binds a view to the wrong field, so keep
   * the declared order.
   */
  public ProfilePageBinding(@NonNull SmartRefreshLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FollowButton followButton, @NonNull TabLayout tabLayout,
      @NonNull UserHeaderView headerView, @NonNull ViewPager2 viewPager,
      @NonNull ImageView backgroundImage, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView avatarImage, @NonNull ImageView coverImage,
      @NonNull RelativeLayout toolbarLayout, @NonNull FrameLayout contentContainer,
      @NonNull JDTextView nameText, @NonNull FrameLayout emptyContainer,
      @NonNull UserNoLoginView loginView, @NonNull ImageView settingsIcon) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.followButton = followButton;
    this.tabLayout = tabLayout;
    this.headerView = headerView;
    this.viewPager = viewPager;
    this.backgroundImage = backgroundImage;
    this.refreshLayout = refreshLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.toolbarLayout = toolbarLayout;
    this.contentContainer = contentContainer;
    this.nameText = nameText;
    this.emptyContainer = emptyContainer;
    this.loginView = loginView;
    this.settingsIcon = settingsIcon;
  }
  /**
   * Returns rootView, not refreshLayout, even though both have the same type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
