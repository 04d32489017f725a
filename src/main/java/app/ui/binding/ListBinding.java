package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a relative root with a list between two text views.
 */
public final class ListBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView textView;

  public final RecyclerView recyclerView;

  public final TextView textView2;

  /**
   * textView and textView2 are separated only by recyclerView. Their order still depends on the
   * caller.
   */
  public ListBinding(RelativeLayout rootView, TextView textView, RecyclerView recyclerView,
      TextView textView2) {
    this.rootView = rootView;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.textView2 = textView2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
