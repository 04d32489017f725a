/*
 * Command that sets a mask shape and parameters on a keyframe point of the clip at order/position,
 * then rebuilds that clip's mask and keyframe effects. execute snapshots the clip record into
 * keyFrameClip only on its first run, so a redo after undo keeps the state from before the first
 * add. undo writes a copy of that snapshot back and rebuilds the clip's effects.
 */
package editor.action.mask;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectInfoMap;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;
import app.keyframe.KeyFrameMaskManager;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameMaskVO;
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;
import com.iqiyi.fry.edit.mask.JDMaskParams;
import kotlin.jvm.internal.Intrinsics;

public final class MaskAddAction extends Command {
    public MaskAddAction(BaseMuseEditor editor, EffectInfoMap effectManager) {
        super(ActionType.MASK_ADD);

        Intrinsics.checkParameterIsNotNull(editor, "editor");
        Intrinsics.checkParameterIsNotNull(effectManager, "effectManager");
    }

    public JDBaseVideoMaskView.MaskShape maskType;
    public JDMaskParams maskParams;
    public int order ;
    public int position ;
    public int pointIndex ;
    public KeyFrameClipVO keyFrameClip;

    @Override
    public void execute() {
        // The null check keeps the first snapshot across repeated execute calls; later runs do not
        // retake it.
        if (this.keyFrameClip == null) {
            // 先确保关键帧不为null
            KeyFrameManager helpers = KeyFrameManager.INSTANCE;
            KeyFrameManager.ensureClipVO(order, position);
            KeyFrameManager helpers1 = KeyFrameManager.INSTANCE;
            KeyFrameClipVO clipVO = KeyFrameManager.getClipVO(order, position);
            KeyFrameManager helpers2 = KeyFrameManager.INSTANCE;
            this.keyFrameClip = KeyFrameManager.copyClipVO(clipVO);
        }


        JDBaseVideoMaskView.MaskShape maskType = this.maskType;
        // maskType and maskParams must be set before execute; checkNotNull throws on null.
        Intrinsics.checkNotNull(maskType);
        JDMaskParams maskParams = this.maskParams;
        Intrinsics.checkNotNull(maskParams);
        // The mask record is built from a JDMaskParams.copy result rather than the maskParams
        // field itself.
        JDMaskParams param = JDMaskParams.copy(maskParams, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 511);
        KeyFrameMaskVO keyFrameMask = new KeyFrameMaskVO(maskType, param);

        // Mask data is written first, so the effect calls below read the new shape and parameters.
        KeyFrameMaskManager.updateMaskData(order, position, pointIndex, keyFrameMask);
        //先删除之前已经添加的绘制蒙版
        KeyFrameMaskManager.deleteMaskEffect(order, position);
        //把关键帧删除，重新生成关键帧
        KeyFrameManager helpers3 = KeyFrameManager.INSTANCE;
        KeyFrameManager.removeKeyFrameEffect(this.order, this.position);


        // 生成蒙版特效
        KeyFrameMaskManager.updateMaskEffect(order, position);
        //同步关键帧位置和蒙版参数
        KeyFrameManager helpers4 = KeyFrameManager.INSTANCE;
        KeyFrameManager.syncKeyFrameEffect(order, position);
    }

    @Override
    public void undo() {
        // copyClipVO is given the snapshot, so keyFrameClip itself is never handed to updateClipVO
        // and stays the same for a later redo and undo.
        KeyFrameClipVO copyKeyFrameClip = KeyFrameManager.INSTANCE.copyClipVO(this.keyFrameClip);
        KeyFrameManager helper = KeyFrameManager.INSTANCE;
        KeyFrameManager.updateClipVO(copyKeyFrameClip);
        KeyFrameManager helper1 = KeyFrameManager.INSTANCE;
        // The clip's effects are removed before the refresh, clearing the effects execute built
        // before they are rebuilt from the restored record.
        KeyFrameManager.removeClipEffects(order, position);
        KeyFrameManager helper2 = KeyFrameManager.INSTANCE;
        KeyFrameManager.refreshClipEffects(order, position);
    }
}
