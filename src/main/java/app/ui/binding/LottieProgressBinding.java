/*
 * Builds a binding for one row from layout_sound_effect_item. inflate creates the tree, optionally
 * attaches it, and hands the root to bind. bind finds six children in a fixed order and fails on
 * the first one that is missing. Keeping the two steps separate lets a caller bind a row tree it
 * has inflated or received elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * One sound effect row (R.layout.layout_sound_effect_item): the play zone with its playing
 * animation, name, duration, and the use button with its download progress.
 */
public final class LottieProgressBinding implements ViewBinding {
  /**
   * Stores the constructor's rootView argument; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button chooseBtn;

  @NonNull
  public final JDProgressView downloadPb;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final View playTouchZone;

  @NonNull
  public final LottieAnimationView playingStatus;

  public LottieProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chooseBtn,
      @NonNull JDProgressView downloadPb,
      @NonNull TextView duration,
      @NonNull TextView musicName,
      @NonNull View playTouchZone,
      @NonNull LottieAnimationView playingStatus) {
    this.root = rootView;
    this.chooseBtn = chooseBtn;
    this.downloadPb = downloadPb;
    this.duration = duration;
    this.musicName = musicName;
    this.playTouchZone = playTouchZone;
    this.playingStatus = playingStatus;
  }

  /**
   * The return type narrows the interface's View to ConstraintLayout, which Java allows for
   * overrides, so callers get the layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. The row is inflated without parent layout params and left
    // detached, so a null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row itself. addView then attaches
    // it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_sound_effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LottieProgressBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "chooseBtn";
      // The generic findViewById takes Button from the variable's type, so a view of another class
      // here throws ClassCastException.
      Button chooseBtn = rootView.findViewById(R.id.chooseBtn);
      if (chooseBtn == null) {
        break missing;
      }
      missingId = "downloadPb";
      JDProgressView downloadPb = rootView.findViewById(R.id.downloadPb);
      if (downloadPb == null) {
        break missing;
      }
      missingId = "duration";
      TextView duration = rootView.findViewById(R.id.duration);
      if (duration == null) {
        break missing;
      }
      missingId = "musicName";
      TextView musicName = rootView.findViewById(R.id.musicName);
      if (musicName == null) {
        break missing;
      }
      missingId = "playTouchZone";
      View playTouchZone = rootView.findViewById(R.id.playTouchZone);
      if (playTouchZone == null) {
        break missing;
      }
      missingId = "playingStatus";
      LottieAnimationView playingStatus = rootView.findViewById(R.id.playingStatus);
      if (playingStatus == null) {
        break missing;
      }
      // rootView itself must be a ConstraintLayout, or this cast throws.
      return new LottieProgressBinding((ConstraintLayout) rootView, chooseBtn, downloadPb, duration, musicName, playTouchZone, playingStatus);
    }
    // missingId keeps the last name written before the break. For example, if duration is absent,
    // the message ends in duration, and musicName and the views after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

