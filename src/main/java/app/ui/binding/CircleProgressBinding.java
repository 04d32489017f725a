package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.CircleProgressView;

/**
 * Holds the views of one layout. Every reference is final, so each field points at the same view
 * for the life of the binding.
 */
public final class CircleProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final CircleProgressView progressView;
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  public CircleProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull CircleProgressView progressView, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
