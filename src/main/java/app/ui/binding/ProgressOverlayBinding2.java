/*
 * Holds typed references to a FrameLayout overlay with top and bottom FrameLayouts, a cover image,
 * a JDProgressView, a mask view, a percent text, and cancel and done icons. The constructor stores
 * the views it is given and makes no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressOverlayBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView doneIcon;

  /**
   * imageView is accepted but kept in no field. coverImage, cancelIcon and doneIcon are all
   * ImageView, and topLayout and bottomLayout are both FrameLayout, so their roles rest on
   * argument position alone.
   */
  public ProgressOverlayBinding2(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout topLayout, @NonNull ImageView coverImage,
      @NonNull FrameLayout bottomLayout, @NonNull JDProgressView progressView,
      @NonNull View maskView, @NonNull TextView percentText, @NonNull ImageView cancelIcon,
      @NonNull ImageView doneIcon) {
    this.root = rootView;
    this.topLayout = topLayout;
    this.coverImage = coverImage;
    this.bottomLayout = bottomLayout;
    this.progressView = progressView;
    this.maskView = maskView;
    this.percentText = percentText;
    this.cancelIcon = cancelIcon;
    this.doneIcon = doneIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
