/*
 * A relative layout that inflates a play-control layout into itself and connects its seek bar,
 * progress text and buttons to an optional PlayControlCallback. The constructor creates a lazy
 * binding, inflates the layout, then resolves the binding, attaches listeners and applies styled
 * attributes. The binding is first read after inflation because its lookup throws when a view is
 * absent. updateFullScreen switches between a full-screen group (seek bar, its play/pause button,
 * gradient) and a compact row of previous, play/pause and next controls. updateProgressHint shows
 * a duration hint outside full screen when maxProgress is out of range. The progress text reads
 * "current / max" and is refreshed by the setters and by seek bar changes.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import app.editor.TimeFormatter;
import app.config3.StyleableRes;
import app.main.ui.binding.PlayControlBinding;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class PlayControlSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Loaded from assets once per instance and applied to the progress text.
     */
    @NonNull
    public final Typeface typeface;
    @NonNull
    public final Lazy binding$delegate;
    @Nullable
    public PlayControlCallback callback;
    /**
     * Cached max that drives the hint and the text's denominator, kept apart from the seek bar's
     * own max.
     */
    public int maxProgress = 100;
    public final int textColor;
    /**
     * Decides whether the full-screen button shows outside full-screen mode; true unless an
     * attribute says otherwise.
     */
    public boolean showFullScreenButton;
    public boolean fullScreen;
    /**
     * When false, previous and next stay hidden and setPreviousActive and setNextActive do
     * nothing.
     */
    public boolean nextPreviousEnabled;

    public PlayControlSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlSeekBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlSeekBar(@NonNull Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Futura-Medium-6.ttf");
        this.textColor = Color.parseColor("#FFFFFF");
        this.showFullScreenButton = true;

        this.binding$delegate = LazyKt.lazy(new Function0<PlayControlBinding>() {

            @NonNull
            @Override
            public PlayControlBinding invoke() {
                // Lookups search this layout's own tree, which holds the inflated children.
                View root = PlayControlSeekBar.this;
                ImageView controlNextBtn = root.findViewById(R.id.controlNextBtn);
                // The views are checked in a fixed order and the first missing one is named, so a
                // layout lacking several IDs reports only the first of them.
                String missingId;
                if (controlNextBtn != null) {
                    ImageView controlPlayPauseBtn = root.findViewById(R.id.controlPlayPauseBtn);
                    if (controlPlayPauseBtn != null) {
                        ImageView controlPreviousBtn = root.findViewById(R.id.controlPreviousBtn);
                        if (controlPreviousBtn != null) {
                            ImageView sbFullScreenBtn = root.findViewById(R.id.sbFullScreenBtn);
                            if (sbFullScreenBtn != null) {
                                View sbGradientBg = root.findViewById(R.id.sbGradientBg);
                                if (sbGradientBg != null) {
                                    LinearLayout sbPlayControl = root.findViewById(R.id.sbPlayControl);
                                    if (sbPlayControl != null) {
                                        ImageView sbPlayPauseBtn = root.findViewById(R.id.sbPlayPauseBtn);
                                        if (sbPlayPauseBtn != null) {
                                            LinearLayout sbProgressContainer =
                                                    root.findViewById(R.id.sbProgressContainer);
                                            if (sbProgressContainer != null) {
                                                TextView sbProgressHint =
                                                        root.findViewById(R.id.sbProgressHint);
                                                if (sbProgressHint != null) {
                                                    TextView sbProgressTv =
                                                            root.findViewById(R.id.sbProgressTv);
                                                    if (sbProgressTv != null) {
                                                        SeekBar sbSeekBar =
                                                                root.findViewById(R.id.sbSeekBar);
                                                        if (sbSeekBar != null) {
                                                            return new PlayControlBinding(root,
                                                                    controlNextBtn,
                                                                    controlPlayPauseBtn,
                                                                    controlPreviousBtn,
                                                                    sbFullScreenBtn, sbGradientBg,
                                                                    sbPlayControl, sbPlayPauseBtn,
                                                                    sbProgressContainer,
                                                                    sbProgressHint,
                                                                    sbProgressTv, sbSeekBar);
                                                        }

                                                        missingId = "sbSeekBar";
                                                    } else {
                                                        missingId = "sbProgressTv";
                                                    }
                                                } else {
                                                    missingId = "sbProgressHint";
                                                }
                                            } else {
                                                missingId = "sbProgressContainer";
                                            }
                                        } else {
                                            missingId = "sbPlayPauseBtn";
                                        }
                                    } else {
                                        missingId = "sbPlayControl";
                                    }
                                } else {
                                    missingId = "sbGradientBg";
                                }
                            } else {
                                missingId = "sbFullScreenBtn";
                            }
                        } else {
                            missingId = "controlPreviousBtn";
                        }
                    } else {
                        missingId = "controlPlayPauseBtn";
                    }
                } else {
                    missingId = "controlNextBtn";
                }

                // Example message: "Missing required view with ID: sbSeekBar".
                throw new NullPointerException("Missing required view with ID: "
                        .concat(missingId));
            }
        });
        // Must come before any getBinding call; the first call on the next line resolves the lazy
        // binding against the inflated views.
        inflate(context, R.layout.view_video_seek_bar, this);
        getBinding().sbProgressTv.setTypeface(this.typeface);
        getBinding().sbSeekBar.setOnSeekBarChangeListener(this);
        // Both play/pause buttons raise the same onPlayPause callback.
        getBinding().sbPlayPauseBtn.setOnClickListener(view -> onPlayPauseClick(this, view));
        getBinding().controlPlayPauseBtn.setOnClickListener(view -> onControlPlayPauseClick(this, view));
        getBinding().controlPreviousBtn.setOnClickListener(view -> onPreviousClick(this, view));
        getBinding().controlNextBtn.setOnClickListener(view -> onNextClick(this, view));
        getBinding().sbFullScreenBtn.setOnClickListener(view -> onFullScreenClick(this, view));
        // Visibility is set only inside this block, so without attributes the buttons keep the
        // visibility they have in the layout.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.PlayControlSeekBar);
            try {
                // Falls back to white when the attribute is absent.
                getBinding().sbProgressTv.setTextColor(a.getColor(
                        0, this.textColor));
                this.showFullScreenButton = a.getBoolean(1, true);
                this.nextPreviousEnabled = a.getBoolean(2, false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }

            // 0 and 8 are View.VISIBLE and View.GONE.
            getBinding().sbFullScreenBtn.setVisibility(this.showFullScreenButton ? 0 : 8);
            getBinding().controlPreviousBtn.setVisibility(this.nextPreviousEnabled ? 0 : 8);
            getBinding().controlNextBtn.setVisibility(this.nextPreviousEnabled ? 0 : 8);
        }
    }

    public final PlayControlBinding getBinding() {
        return (PlayControlBinding) this.binding$delegate.getValue();
    }

    /**
     * The hint is refreshed only when the value actually changes; setting the same max again does
     * nothing here.
     */
    private void setMMaxProgress(int value) {
        if (this.maxProgress != value) {
            this.maxProgress = value;
            this.updateProgressHint();
        }

    }

    public final void updateFullScreen(boolean show) {
        this.fullScreen = show;
        // The selected state lets the button's drawable show which mode is active.
        getBinding().sbFullScreenBtn.setSelected(show);
        ImageView sbFullScreenBtn = getBinding().sbFullScreenBtn;
        int show1;
        // In full screen the full-screen button always shows; outside it, showFullScreenButton
        // decides.
        if (show) {
            show1 = 1;
        } else {
            show1 = this.showFullScreenButton ? 1 : 0;
        }

        sbFullScreenBtn.setVisibility(show1 != 0 ? 0 : 8);
        ImageView sbPlayPauseBtn = getBinding().sbPlayPauseBtn;
        sbPlayPauseBtn.setVisibility(show ? 0 : 8);
        SeekBar sbSeekBar = getBinding().sbSeekBar;
        sbSeekBar.setVisibility(show ? 0 : 8);
        LinearLayout sbPlayControl = getBinding().sbPlayControl;
        // The compact control row is the inverse of the full-screen group.
        sbPlayControl.setVisibility(show ? 8 : 0);
        View sbGradientBg = getBinding().sbGradientBg;
        sbGradientBg.setVisibility(show ? 0 : 8);

        // The hint depends on fullScreen, so it is evaluated again after every switch.
        this.updateProgressHint();
    }

    public final void updateProgressHint() {
        TextView sbProgressHint = getBinding().sbProgressHint;
        int show;
        // Example: maxProgress 2000 shows the hint, 600000 hides it and 1000000 shows it; the
        // bounds 3000 and 900000 themselves hide it. In full screen the hint is always hidden.
        if (!fullScreen && (maxProgress < 3 * 1000 || maxProgress > 15 * 60 * 1000)) {
            show = 1;
        } else {
            show = 0;
        }

        sbProgressHint.setVisibility(show != 0 ? 0 : 8);
        // The text is set even while hidden: the minimum message below 3000, the maximum message
        // otherwise.
        getBinding().sbProgressHint.setText(this.maxProgress < 3 * 1000 ? R.string.toast_clip_duration_min : R.string.toast_clip_duration_max);
    }

    public final void setCallback(@NonNull PlayControlSeekBar.PlayControlCallback callback) {
        this.callback = callback;
    }

    public final void setPlayingState(boolean playing) {
        getBinding().sbPlayPauseBtn.setSelected(playing);
        getBinding().controlPlayPauseBtn.setSelected(playing);
    }

    public final void setMaxProgress(int value) {
        this.setMMaxProgress(value);
        // The cache is updated first, so the hint and the text both use the new max.
        getBinding().sbSeekBar.setMax(this.maxProgress);
        // Caps the shown progress at the new max; for example progress 5000 with a new max of 4000
        // shows 4000 in both halves of the text.
        int progress = Math.min(getBinding().sbSeekBar.getProgress(), value);
        getBinding().sbProgressTv.setText(TimeFormatter.formatDuration(progress) + " / "
                + TimeFormatter.formatDuration(this.maxProgress));
    }

    public final void setCurrentProgress(int value) {
        // The text is also set here, so it updates even when the progress does not change and no
        // change event follows.
        getBinding().sbSeekBar.setProgress(value);
        getBinding().sbProgressTv.setText(TimeFormatter.formatDuration(value) + " / "
                + TimeFormatter.formatDuration(this.maxProgress));
    }

    public final int getMaxProgress() {
        // Reads the seek bar rather than the cache; the two match after setMaxProgress.
        return getBinding().sbSeekBar.getMax();
    }

    public final int getCurrentProgress() {
        return getBinding().sbSeekBar.getProgress();
    }

    @Override
    public void onProgressChanged(@Nullable SeekBar seekBar, int progress, boolean fromUser) {
        getBinding().sbProgressTv.setText(TimeFormatter.formatDuration(progress) + " / "
                + TimeFormatter.formatDuration(this.maxProgress));
        PlayControlSeekBar.PlayControlCallback callback = this.callback;
        if (callback != null) {
            callback.onProgressUpdate(progress, fromUser);
        }

    }

    @Override
    public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
        PlayControlSeekBar.PlayControlCallback callback = this.callback;
        if (callback != null) {
            callback.onTrackingStarted();
        }

    }

    @Override
    public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
        PlayControlSeekBar.PlayControlCallback callback = this.callback;
        if (callback != null) {
            callback.onTrackingStopped();
        }

    }

    public final void setPreviousActive(boolean active) {
        if (nextPreviousEnabled) {
            // Only the alpha changes, so a dimmed button still reaches the callback when clicked.
            getBinding().controlPreviousBtn.setAlpha((active ? 1.0F : 0.26F));
        }

    }

    public final void setNextActive(boolean active) {
        if (nextPreviousEnabled) {
            getBinding().controlNextBtn.setAlpha((active ? 1.0F : 0.26F));
        }

    }

    /**
     * Static helpers take the bar explicitly; the constructor's click lambdas pass the bar in.
     */
    public static final void onPlayPauseClick(PlayControlSeekBar seekBar, View view) {
        PlayControlSeekBar.PlayControlCallback callback = seekBar.callback;
        if (callback != null) {
            callback.onPlayPause();
        }

    }

    public static final void onControlPlayPauseClick(PlayControlSeekBar seekBar, View view) {
        PlayControlSeekBar.PlayControlCallback callback = seekBar.callback;
        if (callback != null) {
            callback.onPlayPause();
        }

    }

    public static final void onPreviousClick(PlayControlSeekBar seekBar, View view) {
        PlayControlSeekBar.PlayControlCallback callback = seekBar.callback;
        if (callback != null) {
            callback.onPreviousClicked();
        }

    }

    public static final void onNextClick(PlayControlSeekBar seekBar, View view) {
        PlayControlSeekBar.PlayControlCallback callback = seekBar.callback;
        if (callback != null) {
            callback.onNextClicked();
        }

    }

    public static final void onFullScreenClick(PlayControlSeekBar seekBar, View view) {
        PlayControlSeekBar.PlayControlCallback callback = seekBar.callback;
        if (callback != null) {
            callback.onFullScreen();
        }

    }

    /**
     * Events this bar forwards; onProgressUpdate receives the seek bar's raw progress.
     */
    public interface PlayControlCallback {
        void onPreviousClicked();

        void onNextClicked();

        void onPlayPause();

        void onFullScreen();

        void onProgressUpdate(int progress, boolean fromUser);

        void onTrackingStarted();

        void onTrackingStopped();
    }
}
