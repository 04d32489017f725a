/*
 * Deletes a colour-adjust effect as an undoable command. execute drops adjustItem from the ordered
 * list and the matching effect from the editor. undo adds the item back and rebuilds the editor
 * effect from it. adjustItem must be set before either call: there is no null no-op here, because
 * getAdjustItem throws instead.
 */
package adjust;

import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.ColorAdjustItem;
import app.edit.effect.OrderedEffectList;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 删除调节（色彩调整）效果
 *
 * @property adjustItem 调色效果, 它包含在[adjustManager]中.
 * @property adjustManager 调色效果管理器.
 */
public final class AdjustDeleteAction extends Command {
    public final BaseMuseEditor editor;
    public final OrderedEffectList adjustManager;
    public ColorAdjustItem adjustItem;

    public AdjustDeleteAction(BaseMuseEditor editor, OrderedEffectList adjustManager) {
        super(ActionType.ADJUST_DELETE);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        this.editor = editor;
        this.adjustManager = adjustManager;
    }

    /**
     * Remove color adjust effect.
     */
    @Override
    public void execute() {
        adjustManager.remove(getAdjustItem());
        // The lookup by id comes after the list removal; if the editor holds no effect with that
        // id, only the list changes.
        ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(getAdjustItem().id);
        if (imageEffectInfo != null) {
            editor.removeImageEffect(imageEffectInfo);
        }
    }

    /**
     * Re-apply color adjust effect.
     * @see #execute()
     */
    @Override
    public void undo() {
        adjustManager.add(getAdjustItem());
        // The removed editor object is not kept; a new one is built from the item, so any change
        // made to the item since execute is carried into the restored effect.
        editor.applyImageEffect(getAdjustItem().toImageEffectColorAdjust());
    }

    /**
     * Get grading effect，which must be passed in before [undo] or [redo].
     */
    public final ColorAdjustItem getAdjustItem() {
        // Getter that throws UninitializedPropertyAccessException naming adjustItem when the field
        // is unset.
        ColorAdjustItem colorAdjustItem = adjustItem;
        if (colorAdjustItem != null) {
            return colorAdjustItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adjustItem");
        throw null;
    }
}
