package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a video player layout: cover image, surface container, SurfaceView, two progress
 * bars, a list and a text.
 */
public final class VideoPlayerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RelativeLayout surface;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textView;

  /**
   * Eleven positional arguments. The two ConstraintLayouts, three RelativeLayouts and two
   * ProgressBars share types, so their order matters.
   */
  public VideoPlayerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull ImageView coverImage,
      @NonNull RelativeLayout surface, @NonNull RelativeLayout loadingView,
      @NonNull RelativeLayout pauseView, @NonNull TextView textView,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.surface = surface;
    this.textView = textView;
    this.progressBar = progressBar;
    this.progressView = progressView;
    // The list field comes from the recyclerView argument.
    this.list = recyclerView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
