/*
 * Holds a root of any View type with an ImageView and a TextView. Of the two TextView arguments
 * the constructor takes, the first one given becomes textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewTextBinding implements ViewBinding {
  public final View rootView;

  public final ImageView imageView;

  public final TextView textView;

  public ViewTextBinding(View rootView, ImageView imageView, TextView textView,
      TextView textView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
