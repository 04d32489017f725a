/*
 * Holds a RelativeLayout root, an ImageView kept as imageEdit, and a TextView. The constructor
 * takes two ImageViews, and the first one given becomes imageEdit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView imageEdit;

  public final TextView textView;

  public RelativeImageBinding(RelativeLayout rootView, ImageView imageEdit, ImageView imageView,
      TextView textView) {
    this.rootView = rootView;
    this.imageEdit = imageEdit;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
