/*
 * Holds a ConstraintLayout root with a title, an empty-state view, a divider, an icon, a
 * RelativeLayout container and a RecyclerView list, all assigned once by the constructor; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerLocalEmptyView;

import androidx.viewbinding.ViewBinding;

public final class LocalMediaBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MediaPickerLocalEmptyView emptyView;

  public final View divider;

  public final ImageView icon;

  public final RecyclerView list;

  public final RelativeLayout relativeContainer;

  public final TextView title;

  /**
   * The arguments start with title and end with list, unlike the field order. Each parameter has
   * its own type, so swapping any two arguments fails to compile.
   */
  public LocalMediaBinding(ConstraintLayout rootView, TextView title,
      MediaPickerLocalEmptyView emptyView, View divider,
      ImageView icon, RelativeLayout relativeContainer,
      RecyclerView list) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.divider = divider;
    this.icon = icon;
    this.list = list;
    this.relativeContainer = relativeContainer;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
