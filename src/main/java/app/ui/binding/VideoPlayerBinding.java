package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final ImageView playIcon;
  /**
   * selectCheck is a CheckedTextView, so its checked state is kept by the view itself.
   */
  @NonNull
  public final CheckedTextView selectCheck;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final CommonVideoBigPlayer videoPlayer;
  /**
   * The constructor order differs from the field order, and closeIcon, coverImage and playIcon are
   * all ImageView. A swapped pair compiles and binds the wrong icon.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
      @NonNull ImageView coverImage, @NonNull TextView timeText,
      @NonNull CheckedTextView selectCheck, @NonNull View dividerView,
      @NonNull CommonVideoBigPlayer videoPlayer, @NonNull Button actionButton,
      @NonNull ImageView playIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.coverImage = coverImage;
    this.timeText = timeText;
    this.selectCheck = selectCheck;
    this.videoPlayer = videoPlayer;
    this.actionButton = actionButton;
    this.playIcon = playIcon;
    this.titleText = titleText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
