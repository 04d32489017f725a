/*
 * Holds a dialog's LinearLayout root together with its icon, its message, title and extra texts,
 * and its negative and positive buttons, all supplied by the caller already found. getRoot returns
 * the root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView extraText;

  /**
   * Parameter names differ from the fields: imageIcon goes to iconImage, negative and positive go
   * to the two buttons, and extra goes to extraText.
   */
  public DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView messageText, @NonNull Button negative, @NonNull Button positive,
      @NonNull TextView titleText, @NonNull TextView extra) {
    this.rootView = rootView;
    this.iconImage = imageIcon;
    this.messageText = messageText;
    this.negativeButton = negative;
    this.positiveButton = positive;
    this.titleText = titleText;
    this.extraText = extra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
