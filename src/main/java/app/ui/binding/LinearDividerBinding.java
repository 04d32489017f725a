package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a linear root with an image, a text and two dividers typed as plain View.
 */
public final class LinearDividerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  public final View divider;

  public final View divider2;

  /**
   * divider and divider2 accept any View and are adjacent, so their order is the caller's
   * responsibility.
   */
  public LinearDividerBinding(LinearLayout rootView, ImageView imageView, TextView textView,
      View divider, View divider2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.divider = divider;
    this.divider2 = divider2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
