package app.main.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of PlayControlSeekBar: previous / play-pause / next controls, and a seek bar row with
 * its own play-pause button, progress texts and full-screen button over a gradient.
 */
public final class PlayControlBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView controlNextBtn;
    @NonNull
    public final ImageView controlPlayPauseBtn;
    @NonNull
    public final ImageView controlPreviousBtn;
    @NonNull
    public final ImageView sbFullScreenBtn;
    @NonNull
    public final View sbGradientBg;
    @NonNull
    public final LinearLayout sbPlayControl;
    @NonNull
    public final ImageView sbPlayPauseBtn;
    @NonNull
    public final LinearLayout sbProgressContainer;
    @NonNull
    public final TextView sbProgressHint;
    @NonNull
    public final TextView sbProgressTv;
    @NonNull
    public final SeekBar sbSeekBar;

    public PlayControlBinding(@NonNull View rootView, @NonNull ImageView controlNextBtn,
                              @NonNull ImageView controlPlayPauseBtn, @NonNull ImageView controlPreviousBtn,
                              @NonNull ImageView sbFullScreenBtn, @NonNull View sbGradientBg,
                              @NonNull LinearLayout sbPlayControl, @NonNull ImageView sbPlayPauseBtn,
                              @NonNull LinearLayout sbProgressContainer, @NonNull TextView sbProgressHint,
                              @NonNull TextView sbProgressTv, @NonNull SeekBar sbSeekBar) {
        this.rootView = rootView;
        this.controlNextBtn = controlNextBtn;
        this.controlPlayPauseBtn = controlPlayPauseBtn;
        this.controlPreviousBtn = controlPreviousBtn;
        this.sbFullScreenBtn = sbFullScreenBtn;
        this.sbGradientBg = sbGradientBg;
        this.sbPlayControl = sbPlayControl;
        this.sbPlayPauseBtn = sbPlayPauseBtn;
        this.sbProgressContainer = sbProgressContainer;
        this.sbProgressHint = sbProgressHint;
        this.sbProgressTv = sbProgressTv;
        this.sbSeekBar = sbSeekBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
