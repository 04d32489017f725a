/*
 * Sets the volume of the original sound of one clip on track 0, or of every clip on it, through
 * the editor's background-music volume calls. Undo restores earlier values from clipVolumes. This
 * class never fills that list, so the caller must fill it before undo.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.util.Formats;
import java.util.ArrayList;
import java.util.List;

public final class ClipVolumeAction extends Command {
    public final BaseMuseEditor editor;
    /**
     * volume starts at 100 if the caller does not set it.
     */
    public int position, volume = 100;
    public boolean applyToAll;
    /**
     * In apply-to-all mode, entry i holds clip i's earlier volume; otherwise only the first entry
     * is read.
     */
    public final List<Integer> clipVolumes = new ArrayList<>();

    public ClipVolumeAction(BaseMuseEditor editor) {
        super(ActionType.CLIP_VOLUME);
        this.editor = editor;
    }

    @Override
    public void execute() {
        if (applyToAll) {
            editor.setAllBackgroundMusicVolume(0, volume);
        } else {
            editor.setBackgroundMusicVolume(0, position, volume);
        }
    }

    @Override
    public void undo() {
        if (applyToAll) {
            // Taking the smaller size handles both a short list and fewer clips: with 5 saved
            // values and 3 clips, only clips 0 to 2 are restored.
            int size = Math.min(clipVolumes.size(), editor.getClipCount(0));
            for (int i = 0; i < size; i++) {
                editor.setBackgroundMusicVolume(0, i, clipVolumes.get(i));
            }
        } else {
            // If the list is empty, undoing a single-clip change does nothing.
            if (!clipVolumes.isEmpty()) {
                editor.setBackgroundMusicVolume(0, position, clipVolumes.get(0));
            }
        }
    }

    @Override
    public String describe() {
        if (applyToAll) {
            // For apply-to-all, the label depends only on whether volume is zero; a single-clip
            // label is built from the action type and the volume.
            return volume == 0 ? "关闭原声" : "开启原声";
        }
        return Formats.format(type, volume);
    }
}
