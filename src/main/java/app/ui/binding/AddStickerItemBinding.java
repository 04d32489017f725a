/*
 * Groups the views of an add-sticker item so callers reach them as fields; the caller finds the
 * views and passes them in, and getRoot returns the outer view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomItemView;

public final class AddStickerItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MediaPickerAddStickerBottomItemView stickerItem;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * titleText comes before subtitleText and both are TextView, so swapping them at a call site
   * still compiles but binds the wrong text.
   */
  public AddStickerItemBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull MediaPickerAddStickerBottomItemView stickerItem) {
    this.rootView = rootView;
    this.stickerItem = stickerItem;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
