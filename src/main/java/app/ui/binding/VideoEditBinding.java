package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.common.JDTimeLineScrollerView;
import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout;
import com.iqiyi.fry.quick.widget.CropView;
import com.iqiyi.fry.quick.widget.JDOKSearchLayout;
import com.iqiyi.fry.quick.widget.OneClickFrameScroller;
import com.iqiyi.fry.template.view.JDClipVideoView;
import com.iqiyi.fry.ui.JDStateListLayout;
import com.iqiyi.fry.ui.widget.JDIconButton;

/**
 * Holds final references to the views of one inflated edit-screen layout. No field can be
 * reassigned, so a binding stays tied to that one inflation and a re-inflated layout needs a new
 * instance.
 */
public final class VideoEditBinding implements ViewBinding {
  /**
   * getRoot hands out this object. Callers add or remove this view, not the binding.
   */
  public final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public final AppBarLayout appBarLayout;

  public final TextView textView;

  public final JDClipVideoView clipVideoView;

  public final CoordinatorLayout coordinatorLayout;

  public final CropView cropView;

  public final ConstraintLayout constraintLayout;

  public final OneClickFrameScroller oneClickFrameScroller;

  public final RelativeLayout relativeLayout;

  public final HorizontalScrollView horizontalScrollView;

  public final View view;

  public final ImageView imageView2;

  public final TextView textView3;

  public final JDOKSearchLayout jdokSearchLayout;

  public final JDOKSearchTagLayout jdokSearchTagLayout;

  public final JDIconButton iconButton;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView6;

  public final NestedScrollView panelLayout;

  public final TextView textView7;

  public final ImageView imageView3;

  public final RecyclerView recyclerView;

  public final TextView textView8;

  public final JDStateListLayout jdokStateListLayout;

  public final SurfaceView surfaceView;

  public final RecyclerView recyclerView2;

  public final TextView textView10;

  public final JDTimeLineScrollerView videoPlayTimeLineScroller;

  public final ConstraintLayout constraintLayout2;

  public final RecyclerView recyclerView3;

  public final ConstraintLayout constraintLayout3;

  /**
   * Arguments are matched by position only. Many neighbours share a type (runs of TextView,
   * ImageView, RecyclerView, ConstraintLayout), so swapping two of them still compiles and binds
   * the wrong view. Keep call sites in this exact order.
   */
  public VideoEditBinding(ConstraintLayout rootView, TabLayout tabLayout, ViewPager2 viewPager,
      AppBarLayout appBarLayout, TextView textView, JDClipVideoView clipVideoView,
      CoordinatorLayout coordinatorLayout, CropView cropView, ImageView imageView,
      ConstraintLayout constraintLayout, TextView textView2,
      OneClickFrameScroller oneClickFrameScroller, RelativeLayout relativeLayout,
      HorizontalScrollView horizontalScrollView, View view, ImageView imageView2,
      TextView textView3, JDOKSearchLayout jdokSearchLayout,
      JDOKSearchTagLayout jdokSearchTagLayout, JDIconButton iconButton, View view2, View view3,
      TextView textView4, TextView textView5, TextView textView6, NestedScrollView panelLayout,
      TextView textView7, ImageView imageView3, RecyclerView recyclerView, TextView textView8,
      TextView textView9, JDStateListLayout jdokStateListLayout, SurfaceView surfaceView,
      RecyclerView recyclerView2, TextView textView10,
      JDTimeLineScrollerView videoPlayTimeLineScroller, ConstraintLayout constraintLayout2,
      RecyclerView recyclerView3, ConstraintLayout constraintLayout3) {
    // Plain assignments with no null checks. A null argument is stored as is and only fails when
    // that field is first used.
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.appBarLayout = appBarLayout;
    this.textView = textView;
    this.clipVideoView = clipVideoView;
    this.coordinatorLayout = coordinatorLayout;
    this.cropView = cropView;
    this.constraintLayout = constraintLayout;
    this.oneClickFrameScroller = oneClickFrameScroller;
    this.relativeLayout = relativeLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.view = view;
    this.imageView2 = imageView2;
    this.textView3 = textView3;
    this.jdokSearchLayout = jdokSearchLayout;
    this.jdokSearchTagLayout = jdokSearchTagLayout;
    this.iconButton = iconButton;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.panelLayout = panelLayout;
    this.textView7 = textView7;
    this.imageView3 = imageView3;
    this.recyclerView = recyclerView;
    this.textView8 = textView8;
    this.jdokStateListLayout = jdokStateListLayout;
    this.surfaceView = surfaceView;
    this.recyclerView2 = recyclerView2;
    this.textView10 = textView10;
    this.videoPlayTimeLineScroller = videoPlayTimeLineScroller;
    this.constraintLayout2 = constraintLayout2;
    this.recyclerView3 = recyclerView3;
    this.constraintLayout3 = constraintLayout3;
  }

  /**
   * Returns the same root object on every call, never a copy or a newly found view.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
