/*
 * Forwards SeekBar progress and touch events to the callback of a VideoControl, looking the
 * callback up on each event and skipping it when none is set.
 */
package app.clip.widget;

import android.widget.SeekBar;

import com.iqiyi.fry.quick.widget.VideoControl;

public final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoControl control;

    public VideoSeekListener(VideoControl control) {
        this.control = control;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoControl.VideoControlCallback callback = control.getCallback();
        if (callback != null) {
            callback.onProgressChanged(progress, fromUser);
        }
        // Runs even with no callback, and also for changes where fromUser is false, so the time
        // labels follow every progress update.
        control.updateTimeLabels();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoControl.VideoControlCallback callback = control.getCallback();
        if (callback != null) {
            callback.onStartTracking();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VideoControl.VideoControlCallback callback = control.getCallback();
        if (callback != null) {
            callback.onStopTracking();
        }
    }
}
