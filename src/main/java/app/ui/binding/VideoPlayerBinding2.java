package app.ui.binding;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the cover frame picker (R.layout.cover_video_layout): the local picture with its
 * frame and rect, the player area, the hint text, the two mask bars either side of the frame, the
 * frame strip and the preview surface. CoverSelectFragment2 finds the views and builds it.
 */
public final class VideoPlayerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout constraintLayout;
  @NonNull
  public final ImageView localPic;
  @NonNull
  public final RelativeLayout localPicRect;
  @NonNull
  public final RelativeLayout localPicView;
  @NonNull
  public final RelativeLayout musePlayer;
  @NonNull
  public final TextView photoFrame;
  @NonNull
  public final ProgressBar picMaskLeft;
  @NonNull
  public final ProgressBar picMaskRight;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SurfaceView surfaceView;

  /** The views in the order CoverSelectFragment2 finds them. */
  public VideoPlayerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView localPic,
      @NonNull RelativeLayout localPicRect, @NonNull RelativeLayout localPicView,
      @NonNull RelativeLayout musePlayer, @NonNull TextView photoFrame,
      @NonNull ProgressBar picMaskLeft, @NonNull ProgressBar picMaskRight,
      @NonNull RecyclerView recyclerView, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.localPic = localPic;
    this.localPicRect = localPicRect;
    this.localPicView = localPicView;
    this.musePlayer = musePlayer;
    this.photoFrame = photoFrame;
    this.picMaskLeft = picMaskLeft;
    this.picMaskRight = picMaskRight;
    this.recyclerView = recyclerView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
