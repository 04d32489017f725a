/*
 * Switches the clip at trackIndex, clipIndex between files: execute passes reversedFile to
 * reverseClipAt and undo passes originalFile, each step doing nothing when its file is null.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;

public final class ClipReverseAction extends Command {
    public final BaseMuseEditor editor;

    public String originalFile;
    public String reversedFile;
    public int clipIndex;
    public int trackIndex;

    /**
     * Picks which of two labels describe returns; the constructor sets it to true.
     */
    public boolean reversed;

    public ClipReverseAction(BaseMuseEditor editor) {
        super(ActionType.CLIP_REVERSE);
        this.editor = editor;
        reversed = true;
    }

    @Override
    public void execute() {
        String file = reversedFile;
        if (file != null) {
            editor.flushPending();
            this.editor.reverseClipAt(trackIndex, clipIndex, file);
        }
    }

    @Override
    public void undo() {
        String file = originalFile;
        if (file != null) {
            editor.flushPending();
            this.editor.reverseClipAt(trackIndex, clipIndex, file);
        }
    }

    @Override
    public String describe() {
        return reversed ? "倒放" : "正放";
    }
}
