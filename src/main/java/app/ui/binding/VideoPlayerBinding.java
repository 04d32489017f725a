package app.ui.binding;

import com.iqiyi.jiandan.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_player_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "closeIcon";
      ImageView closeIcon = rootView.findViewById(R.id.closeIcon);
      if (closeIcon == null) {
        break missing;
      }
      missingId = "coverImage";
      ImageView coverImage = rootView.findViewById(R.id.coverImage);
      if (coverImage == null) {
        break missing;
      }
      missingId = "timeText";
      TextView timeText = rootView.findViewById(R.id.timeText);
      if (timeText == null) {
        break missing;
      }
      missingId = "selectCheck";
      CheckedTextView selectCheck = rootView.findViewById(R.id.selectCheck);
      if (selectCheck == null) {
        break missing;
      }
      missingId = "dividerView";
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        break missing;
      }
      missingId = "videoPlayer";
      CommonVideoBigPlayer videoPlayer = rootView.findViewById(R.id.videoPlayer);
      if (videoPlayer == null) {
        break missing;
      }
      missingId = "actionButton";
      Button actionButton = rootView.findViewById(R.id.actionButton);
      if (actionButton == null) {
        break missing;
      }
      missingId = "playIcon";
      ImageView playIcon = rootView.findViewById(R.id.playIcon);
      if (playIcon == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      return new VideoPlayerBinding((ConstraintLayout) rootView, closeIcon, coverImage, timeText, selectCheck, dividerView, videoPlayer, actionButton, playIcon, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
