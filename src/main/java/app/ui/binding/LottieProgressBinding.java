package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * Holds the progress screen's views, including a Lottie animation view, all supplied by the
 * caller.
 */
public final class LottieProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView playingStatus;

  @NonNull
  public final Button chooseBtn;

  @NonNull
  public final View playTouchZone;

  @NonNull
  public final JDProgressView downloadPb;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView duration;

  /**
   * Arguments are positional. duration and musicName are both TextView and sit apart in the
   * list, so check each position when adding or moving a view.
   */
  public LottieProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button chooseBtn,
      @NonNull JDProgressView downloadPb, @NonNull TextView duration,
      @NonNull ImageView musicIcon, @NonNull TextView musicName, @NonNull View playTouchZone,
      @NonNull LottieAnimationView playingStatus) {
    this.rootView = rootView;
    this.chooseBtn = chooseBtn;
    this.downloadPb = downloadPb;
    this.duration = duration;
    this.musicName = musicName;
    this.playTouchZone = playTouchZone;
    this.playingStatus = playingStatus;
  }

  /** Binds layout_sound_effect_item's views. */
  @NonNull
  public static LottieProgressBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.chooseBtn, R.id.downloadPb, R.id.duration, R.id.musicIcon, R.id.musicName,
        R.id.playTouchZone, R.id.playingStatus};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new LottieProgressBinding((ConstraintLayout) rootView, (Button) views[0],
        (JDProgressView) views[1], (TextView) views[2], (ImageView) views[3], (TextView) views[4],
        views[5], (LottieAnimationView) views[6]);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
