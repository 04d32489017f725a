/*
 * Panel with two seek bars for music fade-in and fade-out in milliseconds, plus a confirm button.
 * setFadeValues sets each bar's maximum, progress, text formatter and listener, so it must run
 * before any drag. After that, the view forwards drag start, the final pair of values at drag end,
 * and confirm taps to the MusicFadeCallback when one is set.
 */
package app.clip.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import app.editor.menu.ViewWrapper;
import app.ui.binding.DualSeekBarBinding;

public final class MusicFadeView extends ConstraintLayout implements ViewWrapper<MusicFadeView>,
        SeekBar.OnSeekBarChangeListener {
    public MusicFadeCallback musicFadeCallback;
    public DualSeekBarBinding viewBinding;
    /**
     * Upper limit in milliseconds for both bars, recomputed by setFadeValues.
     */
    public int maxFadeDuration = 10 * 1000;

    public final MusicFadeView internalView = this;

    /**
     * Example: a 12000 ms clip gives each bar a maximum of 6000, while a 30000 ms clip gets the
     * full 10000.
     */
    public final void setFadeValues(int fadeInValue, int fadeOutValue, int duration) {
        //淡入淡出滑动条最大值为 10s, 如果音乐或视频片段长度小于 20s, 淡入淡出时间不能超过音乐或视频片段长度的一半
        maxFadeDuration = duration < 20 * 1000 ? duration / 2 : 10 * 1000;

        FadeTimeFormatter fadeTimeFormatter = FadeTimeFormatter.instance;
        // Max is set before progress on each bar because SeekBar clamps progress to the current
        // max.
        viewBinding.seekBar.setMax(maxFadeDuration);
        viewBinding.seekBar.setProgress(fadeInValue);
        viewBinding.seekBar.setCalcProgressTextDelegate(fadeTimeFormatter);
        viewBinding.seekBar.setOnSeekBarChangeListener(this);
        viewBinding.secondSeekBar.setMax(maxFadeDuration);
        viewBinding.secondSeekBar.setProgress(fadeOutValue);
        viewBinding.secondSeekBar.setCalcProgressTextDelegate(fadeTimeFormatter);
        viewBinding.secondSeekBar.setOnSeekBarChangeListener(this);
    }

    public static final void onConfirmClick(MusicFadeView this$0, View view) {
        MusicFadeCallback musicFadeCallback = this$0.getMusicFadeCallback();
        if (musicFadeCallback != null) {
            musicFadeCallback.onConfirm2();
        }

    }

    public final MusicFadeCallback getMusicFadeCallback() {
        return this.musicFadeCallback;
    }

    public final void setMusicFadeCallback(MusicFadeCallback type) {
        this.musicFadeCallback = type;
    }

    /**
     * Left empty because values are reported only once the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MusicFadeCallback musicFadeCallback = this.musicFadeCallback;
        if (musicFadeCallback != null) {
            musicFadeCallback.onFadeDragStart();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MusicFadeCallback musicFadeCallback = this.musicFadeCallback;
        if (musicFadeCallback != null) {
            // Both bars are read whichever one was dragged, so the callback always receives the
            // full pair.
            int fadeInProgress = viewBinding.seekBar.getProgress();
            int fadeOutProgress = viewBinding.secondSeekBar.getProgress();
            musicFadeCallback.onFadeDragEnd(fadeInProgress, fadeOutProgress);
        }

    }

    @Override
    public MusicFadeView getInternalView() {
        return this.internalView;
    }

    public MusicFadeView(Context context) {
        super(context, null);
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes a child of this ConstraintLayout and is the view passed to
        // DualSeekBarBinding.bind.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_music_fade_editor_view, this, false);
        this.addView(view);
        DualSeekBarBinding binding = DualSeekBarBinding.bind(view);

        binding.imageView.setOnClickListener(clickedView -> MusicFadeView.onConfirmClick(MusicFadeView.this, clickedView));
        this.viewBinding = binding;
    }

    public interface MusicFadeCallback {
        void onFadeDragEnd(int fadeInProgress, int fadeOutProgress);

        void onFadeDragStart();

        void onConfirm2();
    }
}
