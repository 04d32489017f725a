package app.edit.command.transition;

import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;

import java.util.Objects;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.edit.action.ActionType;
import app.edit.action.Command;
import common.util.TabListenerFactory;

/**
 * 转场添加指令
 * */
public final class TransitionAddCommand extends Command {
    public final BaseMuseEditor editor;
    public final ClipVoSync clipManager;
    public int position;
    public EditTransitionVO previousTransition;
    public EditTransitionVO newTransition;

    public TransitionAddCommand(BaseMuseEditor editor, ClipVoSync clipManager) {
        super(ActionType.TRANSITION_ADD);
        this.editor = editor;
        this.clipManager = clipManager;
    }

    /**
     * The clip's current transition is captured as the undo target; with no clip at position, undo
     * removes the transition instead.
     */
    public void prepare(int position, final EditTransitionVO transition) {
        this.position = position;
        EditVideoClipVO clipVo = clipManager.getClipVo(position);
        this.previousTransition = clipVo == null ? null : clipVo.getTransition();
        this.newTransition = EditTransitionVO.copy(transition, null, null, null, 0, null, false, 63);
    }

    @Override
    public String describe() {
        EditTransitionVO t = newTransition;
        // A transition with id -1 is described as none, and its duration is shown in seconds to
        // one decimal, so 1500 gives "1.5".
        if (t != null && !Objects.equals(t.id, -1L)) {
            return TabListenerFactory.formatDescription(type, t.name, String.format("%.1f", t.duration / 1000f));
        } else {
            return "无转场";
        }
    }

    @Override
    public void undo() {
        EditTransitionVO t = previousTransition;
        if (t != null) {
            // Only a previous transition with a real id and a non-empty local path is re-applied;
            // any other state, including none, ends with no transition.
            if (!Objects.equals(t.id, -1L) && t.localPath != null && t.localPath.length() > 0) {
                editor.applyTransition(0, position, t.toTransitionInfo());
                clipManager.setTransitionAt(position, t);
            } else {
                editor.removeTransition(0, position);
                clipManager.clearTransitionAt(position);
            }
        } else {
            editor.removeTransition(0, position);
            clipManager.clearTransitionAt(position);
        }
    }

    @Override public void execute() {
        EditTransitionVO t = newTransition;
        // A null newTransition leaves the clip untouched, while id -1 or an empty path removes any
        // transition at position.
        if (t != null) {
            if (Objects.equals(t.id, -1L) || t.localPath == null || t.localPath.length() == 0) {
                editor.removeTransition(0, position);
                clipManager.clearTransitionAt(position);
            } else {
                editor.applyTransition(0, position, t.toTransitionInfo());
                clipManager.setTransitionAt(position, t);
            }
        }
    }
}
