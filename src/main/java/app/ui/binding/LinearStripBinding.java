package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds a LinearLayout root with an image and five plain views. The five are typed View, so
 * callers get only View methods without a cast.
 */
public final class LinearStripBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  public LinearStripBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull View firstView, @NonNull View extraView, @NonNull View secondView,
      @NonNull View thirdView, @NonNull View fourthView, @NonNull View fifthView) {
    this.rootView = rootView;
    this.image = image;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
