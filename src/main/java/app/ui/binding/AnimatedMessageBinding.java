/*
 * Holds a root view and the animation view, icon image and message text under it, all passed in by
 * the caller; getRoot hands back the root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AnimatedMessageBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final LottieAnimationView animationView;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView messageText;
  /**
   * Stores the arguments as given; nothing here looks them up or checks them for null.
   */
  public AnimatedMessageBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView iconImage,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
