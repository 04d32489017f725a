/*
 * Holds typed references to an item with a title, a subtitle and a nested RecyclerView under a
 * root of plain View type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TextListItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The constructor stores references only. Because root is typed View, a caller needing a layout
   * API must cast it.
   */
  public TextListItemBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull RecyclerView itemList) {
    this.root = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
