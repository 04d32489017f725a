package adjust;

import com.iqiyi.muses.model.MuseImageEffect.ImageEffectColorAdjust;
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.ColorAdjustItem;
import app.edit.effect.EffectElement;
import app.edit.effect.OrderedEffectList;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 配置调节（色彩调整）效果
 *
 * @property adjustItem 调色效果, 它包含在[OrderedEffectList]中.
 * @property adjustManager 调色效果管理器.
 */
public final class AdjustConfigAction extends Command {

    public final BaseMuseEditor editor;
    public final OrderedEffectList adjustManager;
    public ColorAdjustItem adjustItem;
    public ImageEffectColorAdjust originalAdjust;
    public ImageEffectColorAdjust newAdjust;

    /**
     * @param editor 剪辑对象.
     * @param adjustManager 调色效果管理器对象.
     */
    public AdjustConfigAction(BaseMuseEditor editor, OrderedEffectList adjustManager) {
        super(ActionType.ADJUST_CONFIG);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        this.editor = editor;
        this.adjustManager = adjustManager;
    }

    /**
     * 配置色彩调整.
     */
    @Override
    public void execute() {
        EffectElement effectElement = adjustItem;
        EffectElement it = effectElement;
        if (effectElement == null) {

        } else {
            EffectElement effectElement2 = effectElement;
            // The list is updated even when the editor has no effect for the item's id.
            adjustManager.update(effectElement2);
            ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(it.id);
            if (imageEffectInfo == null) {

            } else {
                ImageEffectInfo imageEffectInfo2 = newAdjust;
                if (imageEffectInfo2 != null) {
                    // newAdjust takes the item id, so modifyImageEffect replaces that effect's
                    // settings.
                    imageEffectInfo2.identify = it.id;
                }
                editor.modifyImageEffect(newAdjust);
            }
        }
    }

    /**
     * 重置色彩调整.
     */
    @Override
    public void undo() {
        EffectElement effectElement = adjustItem;
        EffectElement it = effectElement;
        if (effectElement == null) {

        } else {
            EffectElement effectElement2 = effectElement;
            // adjustItem is not changed here, so the list is updated with the item as it currently
            // is. Only the editor effect goes back to originalAdjust.
            adjustManager.update(effectElement2);
            ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(it.id);
            if (imageEffectInfo == null) {

            } else {
                ImageEffectInfo imageEffectInfo2 = originalAdjust;
                if (imageEffectInfo2 != null) {
                    imageEffectInfo2.identify = it.id;
                }
                editor.modifyImageEffect(originalAdjust);
            }
        }
    }
}
