package app.main.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * The video control bar (R.layout.layout_video_control, merged into VideoControl): play button,
 * played and left time, and the seek bar.
 * Its layout is a merge, so it is only bound, never inflated alone.
 */
public final class LayoutVideoControlBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView playedTimeText;

  @NonNull
  public final TextView leftTimeText;

  @NonNull
  public final SeekBar seekBar;

  public LayoutVideoControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playButton,
      @NonNull TextView playedTimeText,
      @NonNull TextView leftTimeText,
      @NonNull SeekBar seekBar) {
    this.root = rootView;
    this.playButton = playButton;
    this.playedTimeText = playedTimeText;
    this.leftTimeText = leftTimeText;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutVideoControlBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "playButton";
      ImageView playButton = rootView.findViewById(R.id.playButton);
      if (playButton == null) {
        break missing;
      }
      missingId = "playedTimeText";
      TextView playedTimeText = rootView.findViewById(R.id.playedTimeText);
      if (playedTimeText == null) {
        break missing;
      }
      missingId = "leftTimeText";
      TextView leftTimeText = rootView.findViewById(R.id.leftTimeText);
      if (leftTimeText == null) {
        break missing;
      }
      missingId = "seekBar";
      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missing;
      }
      return new LayoutVideoControlBinding((RelativeLayout) rootView, playButton, playedTimeText, leftTimeText, seekBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

