/*
 * Wraps the views of the common big player, R.layout.view_common_big_player: a play button, a seek
 * bar, a texture surface and a progress view. inflate adds the layout's views straight into the
 * given parent and then binds them by searching that parent. As a result the binding's root is the
 * caller's own ViewGroup, not a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.CommonVideoSeekBar;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BigPlayerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JDImageView playerBtn;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final CommonVideoSeekBar playerSeekBar;

  @NonNull
  public final TextureView playerSurface;

  public BigPlayerBinding(@NonNull View rootView, @NonNull JDImageView playerButton,
      @NonNull CommonVideoSeekBar seekBar, @NonNull TextureView surfaceView,
      @NonNull JDProgressView progressView) {
    this.rootView = rootView;
    this.playerBtn = playerButton;
    this.playerSeekBar = seekBar;
    this.playerSurface = surfaceView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BigPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation does not stop a null at run time; this fails fast
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the inflated views become
    // children of parent; the returned view is not needed.
    inflater.inflate(R.layout.view_common_big_player, parent);

    String id;
    missingId: {
      id = "playerBtn";
      // Each lookup searches the whole parent subtree, and id is updated first so that a failed
      // break names this view.
      JDImageView playerButton = parent.findViewById(R.id.playerBtn);
      if (playerButton == null) {
        break missingId;
      }

      id = "playerSeekBar";
      CommonVideoSeekBar seekBar = parent.findViewById(R.id.playerSeekBar);
      if (seekBar == null) {
        break missingId;
      }

      id = "playerSurface";
      TextureView surfaceView = parent.findViewById(R.id.playerSurface);
      if (surfaceView == null) {
        break missingId;
      }

      id = "progressView";
      JDProgressView progressView = parent.findViewById(R.id.progressView);
      if (progressView == null) {
        break missingId;
      }

      // parent itself is stored as rootView, so getRoot returns the caller's container rather than
      // a layout-specific view.
      return new BigPlayerBinding(parent, playerButton, seekBar, surfaceView, progressView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
