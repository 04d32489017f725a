/*
 * Holds an image and two numbered seek bars under a ConstraintLayout root. Its static bind finds
 * five ids under a given view in a fixed order and stops at the first one absent. If all are
 * present, bind casts the root and calls the constructor.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.widget.NumberedSeekBar;

public final class DualSeekBarBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final NumberedSeekBar secondSeekBar;
    public final NumberedSeekBar seekBar;

    public DualSeekBarBinding(ConstraintLayout rootView, ImageView imageView, NumberedSeekBar seekBar, TextView titleText, NumberedSeekBar secondSeekBar, TextView subtitleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.secondSeekBar = secondSeekBar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static DualSeekBarBinding bind(@NonNull View rootView) {
    // missingId is set just before each lookup, so when a lookup returns null and the block is
    // left, it already names that id. For example, with seekBar found and titleText absent, the
    // message ends in "titleText" and secondSeekBar is never looked up.
    String missingId;
    missing: {
      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missing;
      }
      missingId = "seekBar";
      NumberedSeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "secondSeekBar";
      NumberedSeekBar secondSeekBar = rootView.findViewById(R.id.secondSeekBar);
      if (secondSeekBar == null) {
        break missing;
      }
      missingId = "subtitleText";
      TextView subtitleText = rootView.findViewById(R.id.subtitleText);
      if (subtitleText == null) {
        break missing;
      }
      // The cast requires rootView itself to be a ConstraintLayout. Any other root throws
      // ClassCastException here, after all five lookups succeeded.
      return new DualSeekBarBinding((ConstraintLayout) rootView, imageView, seekBar, titleText, secondSeekBar, subtitleText);
    }
    // Reached only by a break out of the labeled block, because the successful path returns from
    // inside it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
