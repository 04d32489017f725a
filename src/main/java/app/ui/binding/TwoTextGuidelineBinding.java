/*
 * Holds typed references to a title and a subtitle TextView under a root of plain View type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class TwoTextGuidelineBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * guideline is accepted but no field keeps it. titleText and subtitleText share a type, so only
   * position tells them apart.
   */
  public TwoTextGuidelineBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull Guideline guideline, @NonNull TextView subtitleText) {
    this.root = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
