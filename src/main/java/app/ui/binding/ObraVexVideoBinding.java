package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * The mixed-clip video view's views (ObraVexVideoView looks them up and passes them in the
 * layout's order): video, cover, play and replay controls, progress, loading and the network
 * error layout with its retry button.
 */
public final class ObraVexVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final JDProgressView loadingView;

  @NonNull
  public final RelativeLayout maskBg;

  @NonNull
  public final LinearLayout networkErrorLayout;

  @NonNull
  public final ConstraintLayout playAgain;

  @NonNull
  public final TextView playAgainTips;

  @NonNull
  public final ConstraintLayout playBtn;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final VideoView videoView;

  public ObraVexVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImg,
      @NonNull JDProgressView loadingView,
      @NonNull RelativeLayout maskBg,
      @NonNull LinearLayout networkErrorLayout,
      @NonNull ConstraintLayout playAgain,
      @NonNull TextView playAgainTips,
      @NonNull ConstraintLayout playBtn,
      @NonNull ImageView playIcon,
      @NonNull ProgressBar progressBar,
      @NonNull Button retryBtn,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.loadingView = loadingView;
    this.maskBg = maskBg;
    this.networkErrorLayout = networkErrorLayout;
    this.playAgain = playAgain;
    this.playAgainTips = playAgainTips;
    this.playBtn = playBtn;
    this.playIcon = playIcon;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
