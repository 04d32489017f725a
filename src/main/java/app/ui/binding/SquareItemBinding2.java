/*
 * Holds typed references to an item with a SquareImageView cover and a name TextView under a root
 * of plain View type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.fry.edit.musicmaterial.SquareImageView;
import com.iqiyi.fry.edit.musicmaterial.SquareView;
import androidx.viewbinding.ViewBinding;

public final class SquareItemBinding2 implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final SquareImageView coverImage;

  @NonNull
  public final TextView nameText;

  /**
   * squareView is accepted but kept in no field. Because root is typed View, a caller needing a
   * layout-specific API must cast it.
   */
  public SquareItemBinding2(@NonNull View rootView, @NonNull SquareImageView coverImage,
      @NonNull TextView nameText, @NonNull SquareView squareView) {
    this.root = rootView;
    this.coverImage = coverImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
