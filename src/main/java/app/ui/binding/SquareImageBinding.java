/*
 * Pairs a SquareFrameLayout root with the ImageView inside it; the caller supplies both, and
 * getRoot returns the root typed as View, so callers needing SquareFrameLayout read rootView
 * instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.iqiyi.fry.mediapicker.internal.ui.widget.SquareFrameLayout;

public final class SquareImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final SquareFrameLayout rootView;

  @NonNull
  public final ImageView image;

  public SquareImageBinding(@NonNull SquareFrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
