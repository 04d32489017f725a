package app.edit.panel;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The volume panel EditPanelContainer shows for the clip, music or effect being edited. It keeps
 * the editor's callback and the volume the edited object has when the panel opens (100 is the
 * unchanged level).
 */
public final class VolumePanelView extends FrameLayout {

    /** The editor's side of the panel; EditPanelContainer.Callback2 takes it on. */
    public interface VolumeEditCallback {
        /** The level the slider was let go at, 0 (silent) to 200; 100 leaves the sound as it is. */
        void onVolumeChanged(int volume);
    }

    public VolumeEditCallback volumeEditCallback;
    public int defaultVolume = 100;
    /** The panel's one control: the level, reported when the drag ends. */
    public final SeekBar seekBar;

    public VolumePanelView(Context context) {
        super(context);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        seekBar = new SeekBar(context);
        seekBar.setMax(200);
        seekBar.setProgress(defaultVolume);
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
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setVolumeEditCallback(VolumeEditCallback callback) {
        this.volumeEditCallback = callback;
    }

    public final void setDefaultVolume(int volume) {
        this.defaultVolume = volume;
        seekBar.setProgress(volume);
    }
}
