/*
 * Holds three views of a bottom select screen: a RelativeLayout root, a ViewPager2 and a
 * VideoSelectBottomView. There is no inflate or bind here, so whoever builds it must find the
 * views first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.quick.widget.VideoSelectBottomView;

public final class BottomSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final VideoSelectBottomView bottomView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Argument order puts viewPager before bottomView, unlike the field order.
   */
  public BottomSelectBinding(@NonNull RelativeLayout root, @NonNull ViewPager2 viewPager,
      @NonNull VideoSelectBottomView bottomView) {
    this.root = root;
    this.viewPager = viewPager;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
