/*
 * Holds a cover overlay rooted at a plain View, with eight child views: background, mask, cover,
 * foreground, three icons and a title. The constructor copies each argument into the field of the
 * same name, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.quick.widget.JDColoredForegroundImageView;
import com.iqiyi.fry.widget.JDImageView;

import androidx.viewbinding.ViewBinding;

public final class CoverOverlayBinding implements ViewBinding {
  public final View rootView;

  public final View background;

  public final ImageView closeIcon;

  public final JDImageView cover;

  public final JDColoredForegroundImageView foreground;

  public final ImageView icon;

  public final View mask;

  public final ImageView playIcon;

  public final TextView title;

  /**
   * The arguments run in a different order from the fields. The ImageViews closeIcon, icon and
   * playIcon share a type, as do the plain Views rootView, background and mask, so swaps among
   * them compile.
   */
  public CoverOverlayBinding(View rootView, View background,
      JDColoredForegroundImageView foreground, TextView title,
      ImageView closeIcon, JDImageView cover,
      View mask, ImageView icon, ImageView playIcon) {
    this.rootView = rootView;
    this.background = background;
    this.closeIcon = closeIcon;
    this.cover = cover;
    this.foreground = foreground;
    this.icon = icon;
    this.mask = mask;
    this.playIcon = playIcon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
