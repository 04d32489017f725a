/*
 * Holds a title TextView, a LinearLayout of controls and a platform SeekBar under a
 * ConstraintLayout root. The constructor stores the caller's views without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SeekBarLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final SeekBar seekBar;
    public final TextView titleText;
    public final LinearLayout controlLayout;

    /**
     * All four parameters have different types, so a misordered call fails to compile.
     */
    public SeekBarLayoutBinding(ConstraintLayout rootView, TextView titleText, LinearLayout controlLayout, SeekBar seekBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.controlLayout = controlLayout;
        this.seekBar = seekBar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
