package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * One clip row of the step-6 material list (R.layout.layout_step6_video_material): cover, name,
 * duration, download state and the standby add/move controls.
 */
public final class ClipPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView addToStandbyTag;

  @NonNull
  public final TextView addToStandbyTv;

  @NonNull
  public final JDProgressView downloadStatus;

  @NonNull
  public final ImageView downloadTag;

  @NonNull
  public final TextView moveFromStandbyTv;

  @NonNull
  public final View onceVideoWarning;

  @NonNull
  public final View selectedBounds;

  @NonNull
  public final TextView videoClipDurationTv;

  @NonNull
  public final ImageView videoCoverIv;

  @NonNull
  public final TextView videoNameTv;

  public ClipPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addToStandbyTag,
      @NonNull TextView addToStandbyTv,
      @NonNull JDProgressView downloadStatus,
      @NonNull ImageView downloadTag,
      @NonNull TextView moveFromStandbyTv,
      @NonNull View onceVideoWarning,
      @NonNull View selectedBounds,
      @NonNull TextView videoClipDurationTv,
      @NonNull ImageView videoCoverIv,
      @NonNull TextView videoNameTv) {
    this.root = rootView;
    this.addToStandbyTag = addToStandbyTag;
    this.addToStandbyTv = addToStandbyTv;
    this.downloadStatus = downloadStatus;
    this.downloadTag = downloadTag;
    this.moveFromStandbyTv = moveFromStandbyTv;
    this.onceVideoWarning = onceVideoWarning;
    this.selectedBounds = selectedBounds;
    this.videoClipDurationTv = videoClipDurationTv;
    this.videoCoverIv = videoCoverIv;
    this.videoNameTv = videoNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClipPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_step6_video_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ClipPageBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "addToStandbyTag";
      ImageView addToStandbyTag = rootView.findViewById(R.id.addToStandbyTag);
      if (addToStandbyTag == null) {
        break missing;
      }
      missingId = "addToStandbyTv";
      TextView addToStandbyTv = rootView.findViewById(R.id.addToStandbyTv);
      if (addToStandbyTv == null) {
        break missing;
      }
      missingId = "downloadStatus";
      JDProgressView downloadStatus = rootView.findViewById(R.id.downloadStatus);
      if (downloadStatus == null) {
        break missing;
      }
      missingId = "downloadTag";
      ImageView downloadTag = rootView.findViewById(R.id.downloadTag);
      if (downloadTag == null) {
        break missing;
      }
      missingId = "moveFromStandbyTv";
      TextView moveFromStandbyTv = rootView.findViewById(R.id.moveFromStandbyTv);
      if (moveFromStandbyTv == null) {
        break missing;
      }
      missingId = "onceVideoWarning";
      View onceVideoWarning = rootView.findViewById(R.id.onceVideoWarning);
      if (onceVideoWarning == null) {
        break missing;
      }
      missingId = "selectedBounds";
      View selectedBounds = rootView.findViewById(R.id.selectedBounds);
      if (selectedBounds == null) {
        break missing;
      }
      missingId = "videoClipDurationTv";
      TextView videoClipDurationTv = rootView.findViewById(R.id.videoClipDurationTv);
      if (videoClipDurationTv == null) {
        break missing;
      }
      missingId = "videoCoverIv";
      ImageView videoCoverIv = rootView.findViewById(R.id.videoCoverIv);
      if (videoCoverIv == null) {
        break missing;
      }
      missingId = "videoNameTv";
      TextView videoNameTv = rootView.findViewById(R.id.videoNameTv);
      if (videoNameTv == null) {
        break missing;
      }
      return new ClipPageBinding((ConstraintLayout) rootView, addToStandbyTag, addToStandbyTv, downloadStatus, downloadTag, moveFromStandbyTv, onceVideoWarning, selectedBounds, videoClipDurationTv, videoCoverIv, videoNameTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

