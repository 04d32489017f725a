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
 * 添加调节（色彩调整）效果
 *
 * @property adjustItem 调色效果, 它包含在[OrderedEffectList]中.
 * @property adjustManager 调色效果管理器.
 */
public final class AdjustAddAction extends Command {
    public final BaseMuseEditor editor;
    public final OrderedEffectList adjustManager;
    public ColorAdjustItem adjustItem;
    public ImageEffectColorAdjust adjustEffect;

    public AdjustAddAction(BaseMuseEditor editor, OrderedEffectList adjustManager, ActionType type, int mask) {
        // When bit 4 of mask is set the type argument is ignored and ADJUST_ADD is used.
        super((mask & 4) != 0 ? ActionType.ADJUST_ADD : type);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        Intrinsics.checkNotNullParameter((mask & 4) != 0 ? ActionType.ADJUST_ADD : type, "type");
        this.editor = editor;
        this.adjustManager = adjustManager;
    }

    /**
     * 添加调色效果
     */
    @Override
    public void execute() {
        editor.pause();
        ColorAdjustItem coloAdjustItem = adjustItem;
        ColorAdjustItem colorAdjustItem = coloAdjustItem;
        ImageEffectInfo imageEffectInfo;
        ColorAdjustItem it = colorAdjustItem;
        imageEffectInfo = null;
        // A null adjustItem leaves nothing to add; only the pause happens.
        if (coloAdjustItem == null) {
        } else {
            // The item enters the list before its effect is applied. adjustEffect must be set
            // whenever adjustItem is, or this branch throws.
            adjustManager.add(coloAdjustItem);
            imageEffectInfo = adjustEffect;
            if (imageEffectInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustEffect");
                throw null;
            }
            // The effect carries the item id, so undo can find it again through getImageEffectOf.
            imageEffectInfo.identify = it.id;
            editor.applyImageEffect(imageEffectInfo);
        }
    }

    /**
     * 撤销添加
     * @see #execute()
     */
    @Override
    public void undo() {
        editor.pause();
        EffectElement effectElement = adjustItem;
        ImageEffectInfo imageEffectInfo = null;
        EffectElement it = effectElement;
        if (effectElement == null) {
        } else {
            EffectElement effectElement2 = effectElement;
            adjustManager.remove(effectElement2);
            // If the editor no longer holds an effect with this id, only the list entry is
            // removed.
            imageEffectInfo = editor.getImageEffectOf(it.id);
            ImageEffectInfo imageEffectInfo2 = imageEffectInfo;
            if (imageEffectInfo2 != null) {
                editor.removeImageEffect(imageEffectInfo2);
            }
        }
    }

    public AdjustAddAction(BaseMuseEditor editor, OrderedEffectList adjustManager, ActionType actionType) {
        super(actionType);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        Intrinsics.checkNotNullParameter(actionType, "type");
        this.editor = editor;
        this.adjustManager = adjustManager;
    }
}
