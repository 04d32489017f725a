package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.ui.widget.JDStackLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorAppBarBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ImageView image;

  public final JDStatePtrListLayout2 listLayout;

  public final JDStackLayout stackLayout;

  /**
   * Eleven views in a fixed order. rootView and coordinator are both CoordinatorLayouts, so
   * passing them reversed compiles and changes what getRoot returns. title and toolbarTitle are
   * both TextViews.
   */
  public CoordinatorAppBarBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, CollapsingToolbarLayout toolbarLayout,
      CoordinatorLayout coordinator, ImageView image,
      JDStatePtrListLayout2 listLayout, JDStackLayout stackLayout,
      TextView title, Toolbar toolbar,
      ConstraintLayout toolbarContainer, TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.image = image;
    this.listLayout = listLayout;
    this.stackLayout = stackLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
