/*
 * Holds direct references to views of a panel under a ConstraintLayout root: an action button, a
 * crop container, a rotate icon and a title text. The caller supplies views it has already found,
 * and getRoot hands the root back as a plain View for code that only needs the ViewBinding
 * contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout cropContainer;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order, so callers must pass the title TextView fourth and
   * the rotate icon sixth.
   */
  public ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout cropContainer, @NonNull TextView title,
      @NonNull ImageView rotatePanel, @NonNull ImageView rotateIcon,
      @NonNull LinearLayout buttonLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cropContainer = cropContainer;
    this.titleText = title;
    this.rotateIcon = rotateIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
