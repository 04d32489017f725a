/*
 * Composite playback bar that inflates a layout holding a seek bar, two text labels and a
 * play/pause icon, and relays seek bar and icon events to one optional Callback2. Both labels show
 * values passed through TimeFormatter.formatDurationMs: one the current position, the other always
 * maxProgress. Views are bound lazily on the first getBinding call, which the constructor makes
 * only after inflating the layout. setCurrentProgress and setMaxProgress update the SeekBar and
 * then rewrite both labels so the text matches the bar.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.editor.TimeFormatter;
import app.ui.binding.SeekBarPanelBinding2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommonVideoSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Resolved on first access, so it must not be read before the layout is inflated; otherwise
     * the initializer throws a NullPointerException naming the first view it cannot find.
     */
    public final Lazy binding = LazyKt.lazy(new BindingInitializer());
    public final Typeface typeface;

    /**
     * Value shown in the title label, kept equal to the seek bar's max by setMaxProgress; the
     * default 100 is shown only until setMaxProgress is first called.
     */
    public int maxProgress = 100;

    /**
     * Receives every seek bar and icon event; while null, those events are dropped.
     */
    public Callback2 callback;

    public CommonVideoSeekBar(Context context) {
        this(context, null);
    }

    public CommonVideoSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonVideoSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Futura-Medium-6.ttf");
        this.typeface = face;
        // Inflation attaches the children to this layout, which must happen before the getBinding
        // calls below look them up by id.
        View.inflate(context, R.layout.view_common_video_seek_bar,
                this);
        getBinding().value.setTypeface(face);
        getBinding().title.setTypeface(face);
        getBinding().seekBar.setOnSeekBarChangeListener(this);
        // The click is routed through the static onPlayPauseClick with this instance.
        getBinding().icon.setOnClickListener(view -> onPlayPauseClick(this, view));
    }

    public final SeekBarPanelBinding2 getBinding() {
        return (SeekBarPanelBinding2) binding.getValue();
    }

    public final int getCurrentProgress() {
        return getBinding().seekBar.getProgress();
    }

    public final int getMaxProgress() {
        return getBinding().seekBar.getMax();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress changes alike, and both labels are
        // rewritten before the callback sees the value.
        getBinding().value.setText(String.valueOf(TimeFormatter.formatDurationMs(progress)));
        getBinding().title.setText(String.valueOf(TimeFormatter.formatDurationMs(this.maxProgress)));
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onProgressChanged2(progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onStartTrackingTouch2();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onStopTrackingTouch2();
        }
    }

    public final void setCallback(Callback2 callback2) {
        callback = callback2;
    }

    /**
     * The labels are written here too because the SeekBar notifies onProgressChanged only when the
     * value actually changes, so an unchanged progress would otherwise leave stale text.
     */
    public final void setCurrentProgress(int progress) {
        getBinding().seekBar.setProgress(progress);
        getBinding().value.setText(String.valueOf(TimeFormatter.formatDurationMs(progress)));
        getBinding().title.setText(String.valueOf(TimeFormatter.formatDurationMs(this.maxProgress)));
    }

    /**
     * Example: with progress 90000 and a new max of 60000, the value label shows the formatted
     * 60000, so the shown position never exceeds the shown total.
     */
    public final void setMaxProgress(int progress) {
        maxProgress = progress;
        getBinding().seekBar.setMax(progress);
        int currentProgress = getCurrentProgress();
        getBinding().value.setText(String.valueOf(TimeFormatter.formatDurationMs(Math.min(currentProgress, progress))));
        getBinding().title.setText(String.valueOf(TimeFormatter.formatDurationMs(this.maxProgress)));
    }

    /**
     * Only marks the icon as selected; it does not notify the callback.
     */
    public final void setPlayingState(boolean playing) {
        getBinding().icon.setSelected(playing);
    }

    /**
     * Static form of the icon click handler; it forwards only to onPlayClicked and leaves the
     * playing state for the owner to set through setPlayingState.
     */
    public static final void onPlayPauseClick(CommonVideoSeekBar commonVideoSeekBar, View view) {
        Intrinsics.checkNotNullParameter(commonVideoSeekBar, "this$0");
        Callback2 callback2 = commonVideoSeekBar.callback;
        if (callback2 != null) {
            callback2.onPlayClicked();
        }
    }

    /**
     * The three progress methods mirror SeekBar.OnSeekBarChangeListener without the SeekBar
     * argument.
     */
    public interface Callback2 {
        void onPlayClicked();

        void onProgressChanged2(int progress, boolean fromUser);

        void onStartTrackingTouch2();

        void onStopTrackingTouch2();
    }

    // Binds the inflated child views, failing with the id of the first one that is missing.
    private final class BindingInitializer extends Lambda implements Function0 {
        BindingInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            View root = CommonVideoSeekBar.this;
            TextView durationTv = (TextView) root.findViewById(R.id.sbDurationTv);
            String missingId;
            if (durationTv != null) {
                View gradientBg = root.findViewById(R.id.sbGradientBg);
                if (gradientBg != null) {
                    ImageView playPauseBtn = (ImageView) root.findViewById(R.id.sbPlayPauseBtn);
                    if (playPauseBtn != null) {
                        TextView progressTv = (TextView) root.findViewById(R.id.sbProgressTv);
                        if (progressTv != null) {
                            SeekBar seekBar = (SeekBar) root.findViewById(R.id.sbSeekBar);
                            if (seekBar != null) {
                                return new SeekBarPanelBinding2(root, durationTv, gradientBg, playPauseBtn, progressTv, seekBar);
                            }
                            missingId = "sbSeekBar";
                        } else {
                            missingId = "sbProgressTv";
                        }
                    } else {
                        missingId = "sbPlayPauseBtn";
                    }
                } else {
                    missingId = "sbGradientBg";
                }
            } else {
                missingId = "sbDurationTv";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
