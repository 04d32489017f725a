/*
 * Exposes a page's title text, its inner content ConstraintLayout and a JDStatePtrListLayout2,
 * with getRoot returning the outer ConstraintLayout. All views come in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;

public final class PtrListPageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final JDStatePtrListLayout2 listLayout;

  @NonNull
  public final TextView titleText;

  /**
   * titleText sits between completeText and titleBackText, all three TextView, so argument
   * position alone decides which one becomes titleText.
   */
  public PtrListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextView completeText,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleBackText, @NonNull Guideline titleLineBottom,
      @NonNull JDStatePtrListLayout2 listLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listLayout = listLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
