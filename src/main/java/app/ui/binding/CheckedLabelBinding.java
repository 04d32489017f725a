/*
 * Bundles a LinearLayout row holding a JDCheckedLabel, two JDIconButton controls and two text
 * views, so callers reach each as a field. Everything is handed in through the constructor in
 * field order, and getRoot returns the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.fry.publish.JDCheckedLabel;
import com.iqiyi.fry.ui.widget.JDIconButton;

public final class CheckedLabelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final JDCheckedLabel checkedLabel;

  @NonNull
  public final JDIconButton leftButton;

  @NonNull
  public final JDIconButton rightButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * leftButton and rightButton share a type, as do primaryText and secondaryText, so the compiler
   * cannot catch either pair being passed in swapped.
   */
  public CheckedLabelBinding(@NonNull LinearLayout root, @NonNull JDCheckedLabel checkedLabel,
      @NonNull JDIconButton leftButton, @NonNull JDIconButton rightButton,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.root = root;
    this.checkedLabel = checkedLabel;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
