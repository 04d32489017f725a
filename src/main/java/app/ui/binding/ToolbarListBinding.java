/*
 * Holds a LinearLayout root with an image and three text views. The constructor only assigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ToolbarListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  public final TextView textView2;

  public final TextView textView3;

  /**
   * The three TextView parameters are told apart by position: the third fills textView, the fifth
   * textView2 and the last textView3.
   */
  public ToolbarListBinding(LinearLayout rootView, ImageView imageView, TextView textView,
      RecyclerView recyclerView, TextView textView2, Toolbar toolbar, TextView textView3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
