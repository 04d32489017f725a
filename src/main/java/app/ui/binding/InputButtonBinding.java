/*
 * Holds typed references to a ConstraintLayout that pairs an EditText with a JDLoadingButton;
 * getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDLoadingButton;

public final class InputButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final JDLoadingButton submitButton;

  /**
   * No lookup or null check is made here; the caller must supply views it has already found.
   */
  public InputButtonBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputText,
      @NonNull JDLoadingButton submitButton) {
    this.root = rootView;
    this.inputText = inputText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
