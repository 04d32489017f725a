package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.widget.NumberedSeekBar;

/**
 * View holder for a layout with two numbered seek bars. b() returns the root ConstraintLayout.
 */
public final class DualSeekBarBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final NumberedSeekBar secondSeekBar;
    public final NumberedSeekBar seekBar;

    /**
     * The argument order differs from the field order: seekBar is third and secondSeekBar fifth.
     * Both are NumberedSeekBar, so swapping them still compiles.
     */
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
}
