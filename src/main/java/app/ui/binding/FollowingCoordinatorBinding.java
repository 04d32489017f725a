/*
 * Holds typed references to a CoordinatorLayout screen with a FollowingUserView, an AppBarLayout
 * and two RecyclerViews. The constructor only stores the views it is given and makes no lookup of
 * its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.iqiyi.fry.main.widget.FollowingUserView;

public final class FollowingCoordinatorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FollowingUserView followingView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  /**
   * rootLayout, a second CoordinatorLayout, is accepted but no field keeps it. firstList and
   * secondList share a type, so only their position tells them apart.
   */
  public FollowingCoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FollowingUserView followingView, @NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList) {
    this.root = rootView;
    this.followingView = followingView;
    this.appBar = appBar;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
