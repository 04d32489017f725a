/*
 * Holds a root view, a text view, two progress bars and a TextureView passed to the constructor;
 * nothing here inflates or looks up views.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlayerBinding2 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ProgressBar progressBottom;

  @NonNull
  public final ProgressBar progressTop;

  @NonNull
  public final TextureView textureView;

  /**
   * progressTop comes before progressBottom here, the reverse of the field order, and both are
   * ProgressBar, so swapped arguments still compile.
   */
  public PlayerBinding2(@NonNull View rootView, @NonNull TextView textView,
      @NonNull ProgressBar progressTop, @NonNull ProgressBar progressBottom,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.textView = textView;
    this.progressTop = progressTop;
    this.progressBottom = progressBottom;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
