package app.edit.panel;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Volume panel of the editor: one seek bar, 0 to 200, that starts at the edited object's volume and
 * reports the new volume to its callback when a drag ends.
 */
public final class VolumePanelView extends FrameLayout {
    private static final int MAX_VOLUME = 200;

    private final SeekBar seekBar;
    private VolumeEditCallback volumeEditCallback;

    public VolumePanelView(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_VOLUME);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (volumeEditCallback != null) {
                    volumeEditCallback.onVolumeChanged(bar.getProgress());
                }
            }
        });
    }

    public void setVolumeEditCallback(VolumeEditCallback callback) {
        this.volumeEditCallback = callback;
    }

    public void setDefaultVolume(int volume) {
        seekBar.setProgress(Math.max(0, Math.min(MAX_VOLUME, volume)));
    }

    public interface VolumeEditCallback {
        void onVolumeChanged(int volume);
    }
}
