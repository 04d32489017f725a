/*
 * Command for mask edits that arrive in bursts of executes: each one writes the new shape and
 * parameters into a keyframe point and re-renders the mask, while the static savedClip holds the
 * clip record as it was before the burst began. Only an execute with commitSavedClip set moves
 * that snapshot into committedClip and clears savedClip, so undo restores the state from before
 * the first edit of the burst. configure sets the target and the parameters; execute throws when
 * newMask is null.
 */
package editor.action.mask;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;
import app.keyframe.KeyFrameMaskManager;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameMaskVO;
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;
import com.iqiyi.fry.edit.mask.JDMaskParams;
import kotlin.jvm.internal.Intrinsics;

public final class MaskModifyAction extends  Command {
    public MaskModifyAction(BaseMuseEditor editor){
        super(ActionType.MASK_MODIFY);

        Intrinsics.checkParameterIsNotNull(editor, "editor");
    }

    public boolean commitSavedClip ;
    public int order;
    public int position;
    public int pointIndex ;
    public JDBaseVideoMaskView.MaskShape maskType = JDBaseVideoMaskView.MaskShape.Line;
    public JDMaskParams  newMask ;
    public JDMaskParams oldMask ;

    public KeyFrameClipVO committedClip;
    /**
     * Static, so one snapshot is shared by every instance and spans several actions; savedTime
     * records when it was taken.
     */
    public static KeyFrameClipVO savedClip;
    public static long savedTime;

    @Override
    public void execute() {

        KeyFrameManager helpers = KeyFrameManager.INSTANCE;
        KeyFrameManager.ensureClipVO(this.order, this.position);
        KeyFrameClipVO clipVO = KeyFrameManager.INSTANCE.getClipVO(this.order, this.position);
        // A snapshot older than 100000 ms counts as stale and is dropped; e.g. one saved at time t
        // and checked at t+100001 ms is retaken from the current state.
        if (savedClip != null && System.currentTimeMillis() - savedTime > 100000) {
            savedClip = null;
        }
        if (savedClip == null) {
            // The snapshot is taken before updateMaskData below, so it holds the state from before
            // this edit.
            savedClip = KeyFrameManager.INSTANCE.copyClipVO(clipVO);
            savedTime = System.currentTimeMillis();
        }
        // Only a committing execute fills committedClip, and savedClip is cleared so the next
        // burst starts a fresh snapshot.
        if (commitSavedClip) {
            committedClip = savedClip;
            savedClip = null;
        }


        JDBaseVideoMaskView.MaskShape maskType = this.maskType;
        Intrinsics.checkNotNull(maskType);
        JDMaskParams newMask = this.newMask;
        if (newMask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newParam");
        }
        JDMaskParams param = JDMaskParams.copy(newMask, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 511);
        KeyFrameMaskVO keyFrameMask = new KeyFrameMaskVO(maskType, param);

        KeyFrameMaskManager.updateMaskData(order, position, pointIndex, keyFrameMask);

        KeyFrameMaskManager. updateMaskEffect(order, position);

      
    }

    /**
     * charIndex is stored as pointIndex, and newMask is stored as a JDMaskParams.copy result
     * rather than the argument itself.
     */
    public void configure(int order, int position, int charIndex, JDBaseVideoMaskView.MaskShape maskType, JDMaskParams oldMask, JDMaskParams  newMask, boolean commitSavedClip) {
        Intrinsics.checkParameterIsNotNull(maskType, "maskType");
        Intrinsics.checkParameterIsNotNull(oldMask, "oldMask");
        Intrinsics.checkParameterIsNotNull(newMask, "newMask");
        this.order = order;
        this.position = position;
        this.pointIndex = charIndex;
        this.maskType = maskType;
        this.oldMask = oldMask;

        JDMaskParams param = JDMaskParams.copy(newMask, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 511);
        this.newMask = param;

        this.commitSavedClip = commitSavedClip;

    }
    @Override
    public void undo() {
        // Restores the snapshot from the committing execute through a copy, so committedClip stays
        // the same for later undo and redo.
        KeyFrameClipVO keyFrameClip = KeyFrameManager.INSTANCE.copyClipVO(committedClip);
        KeyFrameManager helper = KeyFrameManager.INSTANCE;
        KeyFrameManager.updateClipVO(keyFrameClip);
        KeyFrameManager helper1 = KeyFrameManager.INSTANCE;
        KeyFrameManager.refreshClipEffects(order, position);
    }

}
