package app.edit.panel;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The volume panel EditPanelContainer shows for the clip, music or effect being edited. It keeps
 * the editor's callback and the volume the edited object has when the panel opens (100 is the
 * unchanged level).
 */
public final class VolumePanelView extends FrameLayout {

    /** The editor's side of the panel; EditPanelContainer.Callback2 takes it on. */
    public interface VolumeEditCallback {
    }

    public VolumeEditCallback volumeEditCallback;
    public int defaultVolume = 100;

    public VolumePanelView(Context context) {
        super(context);
    }

    public final void setVolumeEditCallback(VolumeEditCallback callback) {
        this.volumeEditCallback = callback;
    }

    public final void setDefaultVolume(int volume) {
        this.defaultVolume = volume;
    }
}
