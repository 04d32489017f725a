package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TextRecyclerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public final TextView text;

  /**
   * text comes before recycler here, unlike the field order. Their types differ, so a swapped call
   * is a compile error.
   */
  public TextRecyclerBinding(ConstraintLayout rootView, TextView text,
      RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
