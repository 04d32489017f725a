package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.widget.JDImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds an edit field with its title, an image and a clear-text icon under a root typed as View.
 */
public final class ImageEditTextBinding implements ViewBinding {
  public final View rootView;

  public final JDImageView imageView;

  public final ExtendEditText editText;

  public final TextView editTitle;

  public final ImageView clearText;

  /**
   * Positional parameters. editTitle and clearText differ in type, but editText must still come
   * second.
   */
  public ImageEditTextBinding(View rootView, JDImageView imageView, ExtendEditText editText,
      TextView editTitle, ImageView clearText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.editText = editText;
    this.editTitle = editTitle;
    this.clearText = clearText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
