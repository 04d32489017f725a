/*
 * Holds typed references to a row whose LinearLayout root contains a title, an icon, a value text,
 * an action button and a hint text; getRoot returns the LinearLayout given as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView hintText;

  /**
   * No lookup or null check happens here, so whatever code builds this binding must already have
   * found each view. Because titleText, valueText and hintText are all TextView, a swapped
   * argument compiles but binds the wrong view.
   */
  public ButtonTextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView valueText, @NonNull Button actionButton,
      @NonNull TextView hintText) {
    this.root = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.actionButton = actionButton;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
