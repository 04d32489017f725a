/*
 * Pairs a SquareFrameLayout root with a single TextView for callers that already hold both views.
 * There is no lookup, and getRoot returns the root as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.mediapicker.internal.ui.widget.SquareFrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SquareItemBinding implements ViewBinding {
  @NonNull
  public final SquareFrameLayout rootView;

  @NonNull
  public final TextView label;

  public SquareItemBinding(@NonNull SquareFrameLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
