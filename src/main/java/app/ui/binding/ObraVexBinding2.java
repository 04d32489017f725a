/*
 * Wraps a ConstraintLayout root together with a Button and an ObraVexVideoView that the caller has
 * already located, and exposes them as public final fields. There is no inflate or bind step here.
 * getRoot returns the same root object that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.ObraVexVideoView;

public final class ObraVexBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ObraVexVideoView clipVideo;

  /**
   * Arguments are positional. Keep root, actionButton, image and clipVideo in this order.
   */
  public ObraVexBinding2(@NonNull ConstraintLayout root, @NonNull Button actionButton,
      @NonNull ImageView image, @NonNull ObraVexVideoView clipVideo) {
    this.root = root;
    this.actionButton = actionButton;
    this.clipVideo = clipVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
