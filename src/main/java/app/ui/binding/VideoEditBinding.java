/*
 * Inflates and binds a large screen under a ConstraintLayout root: tabs and a pager, a
 * JDClipVideoView, a CropView, an OneClickFrameScroller, search layouts, lists, a surface and a
 * timeline. inflate builds the view tree and passes it to bind. bind calls findViewById for some
 * parameters and passes null literals for the rest, then hands all 39 arguments to the constructor
 * by position. Nothing in bind checks for absent views, so a looked-up field is null when its id
 * is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import com.iqiyi.jiandan.R;

public final class VideoEditBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * bind passes null for this parameter, so after bind appBarLayout is null; only a direct
   * constructor call can set it.
   */
  public final AppBarLayout appBarLayout;

  public final TextView textView;

  public final JDClipVideoView previewFrame;

  /**
   * bind passes null here as well, so coordinatorLayout is null after bind.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final CropView detailImg;

  public final ConstraintLayout constraintLayout;

  public final OneClickFrameScroller trimBar;

  public final RelativeLayout relativeLayout;

  /**
   * horizontalScrollView comes from a null argument in bind.
   */
  public final HorizontalScrollView horizontalScrollView;

  public final View selectionFrame;

  /**
   * imageView2 and textView3 are both null after bind.
   */
  public final ImageView imageView2;

  public final TextView textView3;

  public final JDOKSearchLayout searchLayout;

  public final JDOKSearchTagLayout jdokSearchTagLayout;

  public final JDIconButton iconButton;

  /**
   * textView4 through textView8, panelLayout, imageView3 and jdokStateListLayout all come from
   * null arguments in bind.
   */
  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView6;

  public final View statusBarSpace;

  public final View tipView;

  public final NestedScrollView panelLayout;

  public final TextView textView7;

  public final ImageView imageView3;

  public final RecyclerView secondTabList;

  public final TextView textView8;

  public final JDStateListLayout jdokStateListLayout;

  public final SurfaceView surfaceView;

  public final RecyclerView recyclerView2;

  /**
   * textView10, constraintLayout2 and constraintLayout3 are also null after bind.
   */
  public final TextView textView10;

  public final JDTimeLineScrollerView timelineView;

  public final ConstraintLayout constraintLayout2;

  public final RecyclerView recyclerView3;

  public final ConstraintLayout constraintLayout3;

  /**
   * Many parameters share a type, ten of them TextView and four ConstraintLayout counting the
   * root. A shifted argument in bind still compiles but lands in the wrong field, so bind's
   * argument list must follow this parameter order exactly.
   */
  public VideoEditBinding(ConstraintLayout rootView, TabLayout tabLayout, ViewPager2 viewPager,
      AppBarLayout appBarLayout, TextView textView, JDClipVideoView previewFrame,
      CoordinatorLayout coordinatorLayout, CropView detailImg, ImageView imageView,
      ConstraintLayout constraintLayout, TextView textView2,
      OneClickFrameScroller trimBar, RelativeLayout relativeLayout,
      HorizontalScrollView horizontalScrollView, View selectionFrame, ImageView imageView2,
      TextView textView3, JDOKSearchLayout searchLayout,
      JDOKSearchTagLayout jdokSearchTagLayout, JDIconButton iconButton, View statusBarSpace, View tipView,
      TextView textView4, TextView textView5, TextView textView6, NestedScrollView panelLayout,
      TextView textView7, ImageView imageView3, RecyclerView secondTabList, TextView textView8,
      TextView textView9, JDStateListLayout jdokStateListLayout, SurfaceView surfaceView,
      RecyclerView recyclerView2, TextView textView10,
      JDTimeLineScrollerView timelineView, ConstraintLayout constraintLayout2,
      RecyclerView recyclerView3, ConstraintLayout constraintLayout3) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.appBarLayout = appBarLayout;
    this.textView = textView;
    this.previewFrame = previewFrame;
    this.coordinatorLayout = coordinatorLayout;
    this.detailImg = detailImg;
    this.constraintLayout = constraintLayout;
    this.trimBar = trimBar;
    this.relativeLayout = relativeLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.selectionFrame = selectionFrame;
    this.imageView2 = imageView2;
    this.textView3 = textView3;
    this.searchLayout = searchLayout;
    this.jdokSearchTagLayout = jdokSearchTagLayout;
    this.iconButton = iconButton;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.statusBarSpace = statusBarSpace;
    this.tipView = tipView;
    this.panelLayout = panelLayout;
    this.textView7 = textView7;
    this.imageView3 = imageView3;
    this.secondTabList = secondTabList;
    this.textView8 = textView8;
    this.jdokStateListLayout = jdokStateListLayout;
    this.surfaceView = surfaceView;
    this.recyclerView2 = recyclerView2;
    this.textView10 = textView10;
    this.timelineView = timelineView;
    this.constraintLayout2 = constraintLayout2;
    this.recyclerView3 = recyclerView3;
    this.constraintLayout3 = constraintLayout3;
  }

  public static VideoEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent still supply layout params. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_substitute_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A root already added to parent stays there if bind throws.
    return bind(root);
  }

  /**
   * Looks each view up by the id named after its field. The views the layout does not hold are
   * stored as null, as the constructor allows.
   */
  public static VideoEditBinding bind(View rootView) {
    // findViewById is generic, so each result is cast to its parameter's type. A found view of
    // another class throws ClassCastException here, as does a root that is not a ConstraintLayout.
    return new VideoEditBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.tabLayout),
        rootView.findViewById(R.id.viewPager),
        null,
        rootView.findViewById(R.id.textView),
        rootView.findViewById(R.id.previewFrame),
        null,
        rootView.findViewById(R.id.detailImg),
        null,
        rootView.findViewById(R.id.constraintLayout),
        null,
        rootView.findViewById(R.id.trimBar),
        rootView.findViewById(R.id.relativeLayout),
        null,
        rootView.findViewById(R.id.selectionFrame),
        null,
        null,
        rootView.findViewById(R.id.searchLayout),
        rootView.findViewById(R.id.jdokSearchTagLayout),
        rootView.findViewById(R.id.iconButton),
        rootView.findViewById(R.id.statusBarSpace),
        rootView.findViewById(R.id.tipView),
        null,
        null,
        null,
        null,
        null,
        null,
        rootView.findViewById(R.id.secondTabList),
        null,
        null,
        null,
        rootView.findViewById(R.id.surfaceView),
        rootView.findViewById(R.id.recyclerView2),
        null,
        rootView.findViewById(R.id.timelineView),
        null,
        rootView.findViewById(R.id.recyclerView3),
        null);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
