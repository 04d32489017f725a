/*
 * Binds player controls under any root view: remaining-time and played-time text, a play button
 * and a seek bar. bind looks them up in a fixed order and throws a NullPointerException naming the
 * first one absent. The root is kept as a plain View with no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class PlayerControlBinding2 implements ViewBinding {
  public final View rootView;

  public final TextView leftTimeTv;

  public final ImageView playBtn;

  public final TextView playedTimeTv;

  public final SeekBar seekBar;

  /**
   * leftTimeTv and playedTimeTv share a type, so swapping them at a call site still compiles; only
   * position decides which field each fills.
   */
  public PlayerControlBinding2(View rootView, TextView leftTimeTv, ImageView playBtn,
      TextView playedTimeTv, SeekBar seekBar) {
    this.rootView = rootView;
    this.leftTimeTv = leftTimeTv;
    this.playBtn = playBtn;
    this.playedTimeTv = playedTimeTv;
    this.seekBar = seekBar;
  }

  public static PlayerControlBinding2 bind(View rootView) {
    String missingId;
    // The checks run leftTimeTv, playBtn, playedTimeTv, then seekBar. With playBtn and seekBar
    // both absent, the message ends in "playBtn", so reordering the checks changes which id is
    // reported.
    missingId: {
      TextView leftTimeTv = rootView.findViewById(R.id.leftTimeTv);
      if (leftTimeTv == null) {
        missingId = "leftTimeTv";
        break missingId;
      }

      ImageView playBtn = rootView.findViewById(R.id.playBtn);
      if (playBtn == null) {
        missingId = "playBtn";
        break missingId;
      }

      TextView playedTimeTv = rootView.findViewById(R.id.playedTimeTv);
      if (playedTimeTv == null) {
        missingId = "playedTimeTv";
        break missingId;
      }

      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        missingId = "seekBar";
        break missingId;
      }

      return new PlayerControlBinding2(rootView, leftTimeTv, playBtn, playedTimeTv, seekBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
