/*
 * Command that adds a keyframe point to the clip at order/position and undoes by writing back a
 * snapshot of that clip's keyframe record. execute makes sure the record exists, copies it into
 * keyFrameClip before any change, adds keyFramePoint and refreshes the clip's effects. undo writes
 * the snapshot back and refreshes again.
 */
package editor.action.keyframe;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import kotlin.jvm.internal.Intrinsics;

// 添加关键帧
public final class KeyFrameAddAction extends Command {
    public KeyFrameClipVO keyFrameClip;

    public KeyFrameAddAction(BaseMuseEditor editor, ActionType actionType, int defaultFlags) {
        // If the bit with value 2 is set in defaultFlags, the type is KEYFRAME_ADD; otherwise it
        // is actionType. E.g. flags 3 gives KEYFRAME_ADD and flags 1 gives actionType.
        super((defaultFlags & 2) != 0 ? ActionType.KEYFRAME_ADD : actionType);
        Intrinsics.checkParameterIsNotNull(editor, "editor");
        Intrinsics.checkParameterIsNotNull(this.type, "type");
    }

    public int order;
    public int position;
    public KeyFramePointVO keyFramePoint;

    public void execute() {
        // keyFramePoint must be set before execute; a null value throws an uninitialized-property
        // exception.
        if (this.keyFramePoint == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAddKeyFramePoint");
        }

        // 先确保关键帧不为null
        KeyFrameManager helpers = KeyFrameManager.INSTANCE;
        KeyFrameManager.ensureClipVO(order, position);

        KeyFrameManager helpers1 = KeyFrameManager.INSTANCE;
        KeyFrameClipVO clipVO = KeyFrameManager.getClipVO(order, position);

        // The snapshot is taken before the point is added, which is the state undo restores; each
        // run of execute replaces it.
        this.keyFrameClip = KeyFrameManager.copyClipVO(clipVO);
        KeyFrameManager helpers2 = KeyFrameManager.INSTANCE;
        if (this.keyFramePoint == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAddKeyFramePoint");
        }

        KeyFramePointVO point = KeyFrameManager.copyKeyFramePoint(this.keyFramePoint);
        Intrinsics.checkNotNull(point);
        KeyFrameManager.addKeyFramePoint(order, position,point);
        KeyFrameManager.refreshClipEffects(order, position);

    }


    @Override
    public void undo() {
        // Uses the snapshot from the last execute, so undo before any execute passes null.
        KeyFrameManager.updateClipVO(this.keyFrameClip);
        KeyFrameManager.refreshClipEffects(order, position);
    }
}
