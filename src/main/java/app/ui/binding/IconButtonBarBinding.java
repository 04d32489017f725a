/*
 * Holds a bar made of an icon button, an image, a progress view and a text under a root view. It
 * only stores views found elsewhere, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconButtonBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JDIconButton iconButton;

  @NonNull
  public final JDImageView imageView;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final TextView textView;

  /**
   * The arguments follow the field order, so each argument maps one to one onto the field of the
   * same name.
   */
  public IconButtonBarBinding(@NonNull View rootView, @NonNull JDIconButton iconButton,
      @NonNull JDImageView imageView, @NonNull JDProgressView progressView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.imageView = imageView;
    this.progressView = progressView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
