/*
 * Command that clears all mask data from the clip at order/position, both the clip-level mask and
 * the maskParam of each keyframe point, and re-renders the mask. It snapshots the clip record into
 * keyFrameClip only on the first execute. undo writes a copy of that snapshot back, removes the
 * clip's effects and rebuilds them.
 */
package editor.action.mask;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.helpers.Helpers;
import app.keyframe.KeyFrameManager;
import app.keyframe.KeyFrameMaskManager;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class MaskDeleteAction extends  Command {
   public MaskDeleteAction(BaseMuseEditor editor){
       super(ActionType.MASK_DELETE);

       Intrinsics.checkParameterIsNotNull(editor, "editor");
    }

    public int order;
    public int position;
    public KeyFrameClipVO keyFrameClip ;

    @Override
    public void execute() {


        // The null check means a redo after undo takes no new snapshot, so undo keeps returning to
        // the state before the first delete.
        if (this.keyFrameClip == null) {
            // 先确保关键帧不为null
            KeyFrameManager helpers = KeyFrameManager.INSTANCE;
            KeyFrameManager.ensureClipVO(order, position);
            KeyFrameManager helpers1 = KeyFrameManager.INSTANCE;
            KeyFrameClipVO clipVO = KeyFrameManager.getClipVO(order, position);
            KeyFrameManager helpers2 = KeyFrameManager.INSTANCE;
            this.keyFrameClip = KeyFrameManager.copyClipVO(clipVO);
        }

        // 清除蒙版数据
        int order = this.order;
        int position = this.position;
        Helpers.logDebug("KeyFrameMaskManager.clearMaskDataPoint order=", order, ",position=", position, "KEYFRAMETAG");
        KeyFrameManager helpers3 = KeyFrameManager.INSTANCE;
        KeyFrameClipVO clipVO = KeyFrameManager.getClipVO(order, position);
        // If getClipVO returns null, nothing is cleared but updateMaskEffect still runs.
        if (clipVO != null) {
            Iterator<KeyFramePointVO> iterator = clipVO.keyFramePoints.iterator();
            while (iterator.hasNext()) {
                // Each point keeps its position and stays in the list; only its mask parameters
                // are dropped.
                iterator.next().maskParam = null;
            }
            // Clearing the clip-level mask as well leaves nothing for updateMaskEffect to render.
            clipVO.mask = null;
        }
        // 更新蒙版效果
        KeyFrameMaskManager.updateMaskEffect(this.order, this.position);

    }

    @Override
    public void undo() {
        // The snapshot is copied before it is written back, so keyFrameClip stays the same for
        // further undo and redo.
        KeyFrameClipVO keyFrameClip = KeyFrameManager.INSTANCE.copyClipVO(this.keyFrameClip);
        KeyFrameManager helper = KeyFrameManager.INSTANCE;
        KeyFrameManager.updateClipVO(keyFrameClip);
        KeyFrameManager helper1 = KeyFrameManager.INSTANCE;
        KeyFrameManager.removeClipEffects(order, position);
        KeyFrameManager helper2 = KeyFrameManager.INSTANCE;
        KeyFrameManager.refreshClipEffects(order, position);

    }

}
