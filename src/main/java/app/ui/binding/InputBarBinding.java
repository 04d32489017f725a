package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds an input bar: an EditText, an icon and a send button under a ConstraintLayout root.
 */
public final class InputBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button sendButton;

  /**
   * Arguments come in the order input, icon, sendButton, which differs from the field order.
   */
  public InputBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull ImageView icon, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
