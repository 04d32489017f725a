/*
 * Gathers the views of a date-choice page into one object: a header with side icons, a
 * DateChoiceView with a close icon, a JDStatePtrListLayout2 with a RecyclerView, a SurfaceView, an
 * overlay with a hint text and a footer. The caller passes every view to the constructor, which
 * stores them as final fields, and getRoot returns the outer ConstraintLayout. Nothing here
 * inflates or looks up views, so each field is only as right as the argument order its caller
 * uses.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.template.view.DateChoiceView;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;

public final class DateChoicePageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DateChoiceView dateChoice;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View footerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View listDetailStub;

  @NonNull
  public final JDStatePtrListLayout2 listLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order follows neither field order nor type: ImageView, View and ConstraintLayout
   * arguments are interleaved, so a swap among same-typed ones compiles and binds the wrong view.
   * Check each position against the call site when changing this list.
   */
  public DateChoicePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout dateLayout,
      @NonNull DateChoiceView dateChoice, @NonNull ImageView closeIcon,
      @NonNull RelativeLayout toggleLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView titleText, @NonNull View container, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull View footerView, @NonNull View listDetailStub,
      @NonNull JDStatePtrListLayout2 listLayout, @NonNull RecyclerView recyclerList,
      @NonNull SurfaceView surfaceView, @NonNull ConstraintLayout overlayLayout,
      @NonNull TextView hintText, @NonNull RelativeLayout dateLayout2,
      @NonNull ConstraintLayout closeIcon2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dateChoice = dateChoice;
    this.closeIcon = closeIcon;
    this.footerLayout = footerLayout;
    this.bottomDivider = bottomDivider;
    this.footerView = footerView;
    this.headerLayout = headerLayout;
    this.hintText = hintText;
    this.listDetailStub = listDetailStub;
    this.listLayout = listLayout;
    this.leftIcon = leftIcon;
    this.overlayLayout = overlayLayout;
    this.recyclerList = recyclerList;
    this.rightIcon = rightIcon;
    this.surfaceView = surfaceView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
