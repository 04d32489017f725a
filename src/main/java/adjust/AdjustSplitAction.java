/*
 * Splits a colour-adjust effect in two at an offset, as an undoable command. The caller supplies
 * firstEffect, a ready-made secondEffect and offset. execute trims firstEffect to offset long and
 * adds secondEffect to the list and the editor. undo stretches firstEffect back to secondEffect's
 * end and removes secondEffect. Both update the list before the editor and pause playback first.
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
 * 调色效果分割
 *
 * @property firstEffect 调色效果.
 * @property secondEffect 调色效果.
 */
public final class AdjustSplitAction extends Command {
    public final BaseMuseEditor editor;
    public final OrderedEffectList adjustManager;
    public ColorAdjustItem firstEffect;
    public ColorAdjustItem secondEffect;
    /**
     * Length kept by the first part, counted from firstEffect's timelineStart in the same units as
     * the timeline fields.
     */
    public int offset;

    public AdjustSplitAction(BaseMuseEditor editor, OrderedEffectList adjustManager) {
        super(ActionType.ADJUST_SPLIT);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        this.editor = editor;
        this.adjustManager = adjustManager;
    }

    public final ColorAdjustItem getFirstEffect() {
        ColorAdjustItem colorAdjustItem = firstEffect;
        if (colorAdjustItem != null) {
            return colorAdjustItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firstEffect");
        throw null;
    }

    public final ColorAdjustItem getSecondEffect() {
        ColorAdjustItem colorAdjustItem = secondEffect;
        if (colorAdjustItem != null) {
            return colorAdjustItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("secondEffect");
        throw null;
    }

    /**
     * 拆分调色效果
     */
    @Override
    public void execute() {
        editor.pause();
        ColorAdjustItem first = getFirstEffect();
        ColorAdjustItem colorAdjustItem = first;
        // Example: start 2000 and offset 1500 give end 3500; secondEffect's own range is not
        // derived here, the caller's values are used as they are.
        first.timelineEnd = first.timelineStart + offset;
        adjustManager.update(colorAdjustItem);
        ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(first.id);
        // The editor effect is replaced with one rebuilt from the trimmed item, and only if the
        // editor already has an effect with this id.
        if (imageEffectInfo != null) {
            editor.modifyImageEffect(first.toImageEffectColorAdjust());
        }
        ColorAdjustItem second = getSecondEffect();
        adjustManager.add(second);
        // The second part is applied as a new effect, not as a change to an existing one.
        editor.applyImageEffect(second.toImageEffectColorAdjust());
    }

    /**
     * 撤销拆分调色效果.
     */
    @Override
    public void undo() {
        editor.pause();
        ColorAdjustItem first = getFirstEffect();
        ColorAdjustItem colorAdjustItem = first;
        // The original end comes from secondEffect, so its end must stay the same between execute
        // and undo; a second part ending at 6000 brings the first back to 2000–6000.
        first.timelineEnd = getSecondEffect().timelineEnd;
        adjustManager.update(colorAdjustItem);
        ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(first.id);
        if (imageEffectInfo != null) {
            editor.modifyImageEffect(first.toImageEffectColorAdjust());
        }
        ColorAdjustItem second = getSecondEffect();
        adjustManager.remove(second);
        // The editor copy is looked up after removal from the list and removed only if it exists.
        ImageEffectInfo imageEffectInfo2 = editor.getImageEffectOf(second.id);
        if (imageEffectInfo2 != null) {
            editor.removeImageEffect(imageEffectInfo2);
        }
    }
}
