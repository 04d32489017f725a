package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.capture.widget.FocusView;

/**
 * Camera capture views around a GLSurfaceView. A GLSurfaceView expects its owner to call onPause
 * and onResume, and this class does neither.
 */
public final class CaptureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final GLSurfaceView glView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView textOne;

  /**
   * iconOne, iconTwo and imageView are all ImageView, and rootView shares the RelativeLayout type
   * with shutterView and overlayView. Only argument order separates them.
   */
  public CaptureBinding(@NonNull RelativeLayout rootView, @NonNull GLSurfaceView glView,
      @NonNull TextView titleText, @NonNull ImageView imageView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull FocusView focusView,
      @NonNull RelativeLayout shutterView, @NonNull TextView textOne,
      @NonNull RelativeLayout overlayView) {
    this.rootView = rootView;
    this.glView = glView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
