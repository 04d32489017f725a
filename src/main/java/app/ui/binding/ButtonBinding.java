/*
 * Exposes a root view and a Button for code that builds the binding itself; getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iqiyi.fry.quick.widget.JDOKTrackModeTransitionView;
import com.iqiyi.fry.widget.JDImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button button;

  /**
   * Positional callers pass button third, after the JDOKTrackModeTransitionView argument; the
   * remaining arguments must also be non-null per their annotations.
   */
  public ButtonBinding(@NonNull View rootView, @NonNull JDOKTrackModeTransitionView finishButton,
      @NonNull Button button, @NonNull JDImageView cropPreviewImageValue,
      @NonNull TextView resetPreviewImageValue, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
