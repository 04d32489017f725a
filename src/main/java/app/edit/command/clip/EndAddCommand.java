/*
 * Inserts a prepared original video clip at position in the editor, mirrors it into clipManager,
 * then applies optional start and end overlays. Undo removes the clip, its view object and those
 * overlays. The caller sets position, clip and the overlays before execute.
 */
package app.edit.command.clip;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.OriginalVideoClip;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.edit.action.ActionType;
import app.edit.action.Command;
import common.util.TabListenerFactory;

/**
 * 结尾添加
 */
public final class EndAddCommand extends Command {
    public final BaseMuseEditor editor;
    public final ClipVoSync clipManager;
    public int position;

    public OriginalVideoClip clip;
    public EditorStruct.OverlayInfo startOverlay;
    public EditorStruct.OverlayInfo endOverlay;

    public EndAddCommand(BaseMuseEditor editor, ClipVoSync clipManager) {
        super(ActionType.END_ADD);
        this.editor = editor;
        this.clipManager = clipManager;
    }

    @Override
    public void execute() {
        editor.flushPending();
        editor.insertClip(position, clip);
        // The view object is built from the clip the editor just inserted, so this must follow
        // insertClip.
        clipManager.insertClipVo(position, TabListenerFactory.toClipVo(editor.getClip(0 , position)));

        if (startOverlay != null) {
            editor.applyOverlay(startOverlay);
        }

        if (endOverlay != null) {
            editor.applyOverlay(endOverlay);
        }
    }

    @Override
    public void undo() {
        editor.flushPending();
        // Removal uses the same position as the insert, so position must not change between
        // execute and undo.
        editor.removeClipAt(0, position);
        clipManager.removeClipVoAt(position);

        if (startOverlay != null) {
            editor.removeOverlay(startOverlay);
        }

        if (endOverlay != null) {
            editor.removeOverlay(endOverlay);
        }
    }
}
