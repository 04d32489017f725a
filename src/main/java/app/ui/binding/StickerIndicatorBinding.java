/*
 * Holds a RelativeLayout root with a PicStickerIndicatorView, a TextStickerIndicatorView and three
 * image views. The constructor only assigns its arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.fry.edit.editplayer.PicStickerIndicatorView;
import com.iqiyi.fry.edit.editplayer.TextStickerIndicatorView;

import androidx.viewbinding.ViewBinding;

public final class StickerIndicatorBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView imageView;

  public final PicStickerIndicatorView picIndicator;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final TextStickerIndicatorView textIndicator;

  /**
   * The three ImageView parameters are matched by position: the second argument fills imageView,
   * the fifth imageView2 and the sixth imageView3.
   */
  public StickerIndicatorBinding(RelativeLayout rootView, ImageView imageView,
      RelativeLayout relativeLayout, PicStickerIndicatorView picIndicator, ImageView imageView2,
      ImageView imageView3, TextStickerIndicatorView textIndicator) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.picIndicator = picIndicator;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textIndicator = textIndicator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
