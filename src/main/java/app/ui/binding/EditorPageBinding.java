/*
 * Holds typed references to an editing page in a ConstraintLayout: top and bottom bars, left and
 * right groups, leading, close, search and more icons, a confirm button, a title, a search input,
 * a ViewPager2 and a footer. It has no lookup method; the constructor receives every view already
 * found and keeps fifteen of them in fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class EditorPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText searchInput;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * imageView, imageView2, relativeLayout and relativeLayout2 are taken but stored nowhere. Among
   * the other parameters several share a type, such as the ImageViews leftIcon, closeIcon,
   * searchIcon and moreIcon and the RelativeLayouts topLayout, bottomLayout and searchLayout.
   * Their roles therefore rest on position alone, and a swapped argument still compiles.
   */
  public EditorPageBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout leftLayout, @NonNull ImageView imageView2,
      @NonNull LinearLayout rightLayout, @NonNull ImageView leftIcon, @NonNull Button confirmButton,
      @NonNull ImageView closeIcon, @NonNull RelativeLayout searchLayout,
      @NonNull ImageView searchIcon, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView titleText, @NonNull RelativeLayout relativeLayout2,
      @NonNull EditText searchInput,
      @NonNull ViewPager2 pager, @NonNull ImageView moreIcon,
      @NonNull LinearLayout footerLayout) {
    this.root = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.leftIcon = leftIcon;
    this.confirmButton = confirmButton;
    this.closeIcon = closeIcon;
    this.searchLayout = searchLayout;
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.pager = pager;
    this.moreIcon = moreIcon;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
