/*
 * Holds an item made of an image, a divider, a progress view and a text under a plain View root.
 * It stores views the caller has found, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.ui.widget.JDProgressView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressItemBinding4 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final TextView textView;

  /**
   * imageView comes before divider in the argument list even though divider is declared first.
   */
  public ProgressItemBinding4(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull View divider, @NonNull JDProgressView progressView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.divider = divider;
    this.progressView = progressView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
