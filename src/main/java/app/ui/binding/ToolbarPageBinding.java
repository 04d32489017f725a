/*
 * Holds a LinearLayout root with an image, an inner LinearLayout, a Toolbar and a text view. The
 * constructor assigns each argument to the field of the same name. getRoot returns the outer
 * layout, which is a different object from linearLayout unless the caller passes the same view
 * twice.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarPageBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageView;

  public final LinearLayout linearLayout;

  public final Toolbar toolbar;

  public final TextView textView;

  public ToolbarPageBinding(LinearLayout rootView, ImageView imageView, LinearLayout linearLayout,
      Toolbar toolbar, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
