/*
 * Sets the speed of one clip on track 0 as an undoable command: execute applies newSpeed and undo
 * applies originalSpeed, and both resync the VO list from that clip on. Execute then detaches
 * overlap transitions that no longer fit the changed length, and undo puts them back first.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.helpers.Helpers;
import app.util.Formats;
import com.iqiyi.muses.model.EditorStruct;

public final class ClipSpeedAction extends TransitionAwareAction {
    public final BaseMuseEditor editor9;
    public final ClipVoSync clipManager9;

    public int clipIndex;
    public float originalSpeed;
    public float newSpeed;

    public ClipSpeedAction(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
        super(editor, clipManager, uiConsumer, ActionType.CLIP_SPEED);
        editor9 = editor;
        clipManager9 = clipManager;

        // Both start at 1.0, so an action whose speeds are never set applies normal speed.
        originalSpeed = 1.f;
        newSpeed = 1.f;
    }

    @Override
    public void execute() {
        super.execute();

        EditorStruct.SpeedInfo speedInfo = new EditorStruct.SpeedInfo(newSpeed, true);
        editor9.applySpeedAt(0, clipIndex, speedInfo);
        // Resyncs from clipIndex onward because the clip's new length moves the times that follow
        // it.
        clipManager9.resyncClipsFrom(clipIndex);

        removeInvalidTransitions();
    }

    @Override
    public void undo() {
        restoreTransitions();

        super.undo();

        EditorStruct.SpeedInfo speedInfo = new EditorStruct.SpeedInfo(originalSpeed, true);
        editor9.applySpeedAt(0, clipIndex, speedInfo);
        clipManager9.resyncClipsFrom(clipIndex);
    }

    @Override
    public String describe() {
        // newSpeed is rendered with the pattern %.1f, so 2.0F gives "2.0", and that text fills the
        // type's label.
        return Formats.format(type,
                new Object[]{Helpers.format(new Object[]{Float.valueOf(newSpeed)}, 1, "%.1f",
                "java.lang.String.format(format, *args)")});
    }
}
