/*
 * Holds player overlay views rooted at a plain View: a mask view, a transform container and a
 * sticker container, set by the constructor and reached through public fields.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;

import com.iqiyi.fry.edit.editplayer.GestureStickerContainer;
import com.iqiyi.fry.edit.editplayer.GestureTransformContainer;
import com.iqiyi.fry.edit.editplayer.VideoEndView;
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;

import androidx.viewbinding.ViewBinding;

public final class GestureBinding implements ViewBinding {
  public final View rootView;

  public final JDBaseVideoMaskView gestureMaskView;

  public final GestureStickerContainer playerStickerContainer;

  public final GestureTransformContainer gestureTransformContainer;

  /**
   * Parameter names differ from field names: maskView fills gestureMaskView, transformContainer
   * fills gestureTransformContainer, and stickerContainer fills playerStickerContainer.
   */
  public GestureBinding(View rootView, View maskContainer,
      JDBaseVideoMaskView maskView,
      GestureTransformContainer transformContainer,
      SurfaceView videoSurface,
      GestureStickerContainer stickerContainer,
      VideoEndView videoEnd) {
    this.rootView = rootView;
    this.gestureMaskView = maskView;
    this.playerStickerContainer = stickerContainer;
    this.gestureTransformContainer = transformContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
