/*
 * Keeps a LinearLayout root, the dragFrameCover image and View fields for its selected background
 * and for the music, special-effect, sticker and text tails, each set once by the constructor from
 * views its caller found. getRoot returns the root typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds a LinearLayout root with an dragFrameCover and five plain views. The five are typed View, so
 * callers get only View methods without a cast.
 */
public final class LinearStripBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dragFrameCoverSelectedBg;

  @NonNull
  public final ImageView dragFrameCover;

  @NonNull
  public final View dragMusicTail;

  @NonNull
  public final View dragSpecialEffectTail;

  @NonNull
  public final View dragStickerTail;

  @NonNull
  public final View dragTextTail;

  /**
   * Seven View-typed arguments follow the ImageView, so shifting one position among them compiles
   * and binds every later field to the wrong view; extraView sits between dragFrameCoverSelectedBg
   * and dragMusicTail.
   */
  public LinearStripBinding(@NonNull LinearLayout rootView, @NonNull ImageView dragFrameCover,
      @NonNull View dragFrameCoverSelectedBg, @NonNull View extraView, @NonNull View dragMusicTail,
      @NonNull View dragSpecialEffectTail, @NonNull View dragStickerTail, @NonNull View dragTextTail) {
    this.rootView = rootView;
    this.dragFrameCover = dragFrameCover;
    this.dragFrameCoverSelectedBg = dragFrameCoverSelectedBg;
    this.dragMusicTail = dragMusicTail;
    this.dragSpecialEffectTail = dragSpecialEffectTail;
    this.dragStickerTail = dragStickerTail;
    this.dragTextTail = dragTextTail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
