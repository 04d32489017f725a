/*
 * Moves a colour-adjust effect to another time range as an undoable command, using one stored
 * range that trades places with the editor's range on each call. setAdjustItem seeds the stored
 * range from the item. Every call then does the same steps: copy the stored range into the item,
 * save the editor effect's current range into the stored slot, write the item's range to the
 * editor effect, and refresh the list. So execute and undo are the same swap, and each call flips
 * between the two ranges.
 */
package adjust;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.ColorAdjustItem;
import app.edit.effect.EffectElement;
import app.edit.effect.OrderedEffectList;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 编辑色彩调整。更新时间区间。
 *
 * @property adjustItem 调色效果, 它包含在[OrderedEffectList]内.
 * @property adjustManager 调色效果管理器.
 */
public final class AdjustDragAction extends Command {
    public final BaseMuseEditor editor;
    public final OrderedEffectList adjustManager;
    public ColorAdjustItem adjustItem;

    // Time range before the operation
    public EditorStruct.TimelineRange timelineRange;

    public AdjustDragAction(BaseMuseEditor editor, OrderedEffectList adjustManager, boolean isModify) {
        // isModify only changes which action type is recorded; the behaviour is the same either
        // way.
        super(isModify ? ActionType.ADJUST_MODIFY : ActionType.ADJUST_DRAG);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        this.editor = editor;
        this.adjustManager = adjustManager;
    }

    public final void setAdjustItem(ColorAdjustItem adjustItem) {
        Intrinsics.checkNotNullParameter(adjustItem, "adjustItem");
        this.adjustItem = adjustItem;
        // The stored range is captured at the moment the item is attached, so later edits to the
        // item do not change it.
        setTimelineRange(new EditorStruct.TimelineRange(adjustItem.timelineStart, adjustItem.timelineEnd));
    }

    public final ColorAdjustItem getAdjustItem() {
        ColorAdjustItem colorAdjustItem = adjustItem;
        if (colorAdjustItem != null) {
            return colorAdjustItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adjustItem");
        throw null;
    }

    /**
     * Getter that throws UninitializedPropertyAccessException naming timelineRange if
     * setAdjustItem or setTimelineRange was never called.
     */
    public final EditorStruct.TimelineRange getTimelineRange() {
        EditorStruct.TimelineRange timelineRange = this.timelineRange;
        if (timelineRange != null) {
            return timelineRange;
        }
        Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
        throw null;
    }

    public final void setTimelineRange(EditorStruct.TimelineRange timelineRange) {
        Intrinsics.checkNotNullParameter(timelineRange, "<set-?>");
        this.timelineRange = timelineRange;
    }

    /**
     * 撤销变更调色效果时间区间。
     *
     */
    @Override
    public void undo() {
        EffectElement effectElement = getAdjustItem();
        // Example: stored 0–1000, editor effect at 500–1500. After this call the item and the
        // editor are at 0–1000 and the stored range is 500–1500, so the next call brings back
        // 500–1500.
        effectElement.timelineStart = getTimelineRange().start;
        effectElement.timelineEnd = getTimelineRange().end;
        ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(effectElement.id);
        ImageEffectInfo imageEffectInfo2 = imageEffectInfo;
        // With no editor effect, the item still takes the stored range but the stored range is not
        // swapped, so a repeated call applies the same range again.
        if (imageEffectInfo == null) {
        }
        else {
            // The editor's range must be read before the two lines below overwrite it; that old
            // range is what the next call restores.
            setTimelineRange(new EditorStruct.TimelineRange(imageEffectInfo2.timelineStart, imageEffectInfo2.timelineEnd));
            imageEffectInfo2.timelineStart = getAdjustItem().timelineStart;
            imageEffectInfo2.timelineEnd = getAdjustItem().timelineEnd;
            editor.modifyImageEffect(imageEffectInfo2);
            adjustManager.update(getAdjustItem());
        }
    }

    /**
     * 变更调色效果时间区间。
     *
     */
    @Override
    public void execute() {
        // Identical to undo; which range it applies depends only on what the previous call left in
        // timelineRange.
        EffectElement effectElement = getAdjustItem();
        effectElement.timelineStart = getTimelineRange().start;
        effectElement.timelineEnd = getTimelineRange().end;
        ImageEffectInfo imageEffectInfo = editor.getImageEffectOf(effectElement.id);
        ImageEffectInfo imageEffectInfo2 = imageEffectInfo;
        if (imageEffectInfo == null) {
        }
        else {
            setTimelineRange(new EditorStruct.TimelineRange(imageEffectInfo2.timelineStart, imageEffectInfo2.timelineEnd));
            imageEffectInfo2.timelineStart = getAdjustItem().timelineStart;
            imageEffectInfo2.timelineEnd = getAdjustItem().timelineEnd;
            editor.modifyImageEffect(imageEffectInfo2);
            adjustManager.update(getAdjustItem());
        }
    }
}
