/*
 * Moves or resizes an image effect on the timeline by swapping ranges. The command holds one
 * range, applies it to both the item and the editor's copy, and keeps the range the editor had
 * before, ready for the next call. The constructor flag only picks the drag or the modify action
 * type; the steps are the same either way. setEffect must be called first. It seeds timelineRange
 * from the item's current start and end, and setTimelineRange can replace that range before
 * execute runs.
 */
package app.music.command;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectRegistry;
import app.edit.effect.SpecialEffectItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEffectModifyCommand extends Command {
  public final BaseMuseEditor editor;
  public final EffectRegistry<SpecialEffectItem> effectManager;
  public SpecialEffectItem effect;
  public EditorStruct.TimelineRange timelineRange;

  public ImageEffectModifyCommand(
    BaseMuseEditor editor, EffectRegistry<SpecialEffectItem> effectManager, boolean move) {
    super(move ? ActionType.SPECIAL_DRAG : ActionType.SPECIAL_MODIFY);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(effectManager, "effectManager");
    this.editor = editor;
    this.effectManager = effectManager;
  }

  public final SpecialEffectItem getEffect() {
    SpecialEffectItem effect = this.effect;
    if (effect == null) {
      Intrinsics.throwUninitializedPropertyAccessException("effect");
      throw null;
    }
    return effect;
  }

  public final void setEffect(SpecialEffectItem effect) {
    Intrinsics.checkNotNullParameter(effect, "effect");
    Intrinsics.checkNotNullParameter(effect, "<set-?>");
    this.effect = effect;
    // Worked example: the editor holds 1000–3000 and the stored range is 2000–4000. execute sets
    // the item to 2000–4000, stores 1000–3000 read from the editor, and writes 2000–4000 to the
    // editor. undo then applies 1000–3000 and stores 2000–4000 again.
    this.setTimelineRange(new EditorStruct.TimelineRange(effect.timelineStart, effect.timelineEnd));
  }

  public final EditorStruct.TimelineRange getTimelineRange() {
    EditorStruct.TimelineRange timelineRange = this.timelineRange;
    if (timelineRange == null) {
      Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
      throw null;
    }
    return timelineRange;
  }

  public final void setTimelineRange(EditorStruct.TimelineRange timelineRange) {
    Intrinsics.checkNotNullParameter(timelineRange, "<set-?>");
    this.timelineRange = timelineRange;
  }

  // The stored range and the applied one are swapped, so doing and undoing run the same steps.
  @Override
  public void execute() {
    EffectElement e = getEffect();
    e.timelineStart = getTimelineRange().start;
    e.timelineEnd = getTimelineRange().end;

    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(getEffect().id);
    if (effectInfo != null) {
      // The editor's old range must be captured before the next lines overwrite the editor copy;
      // otherwise the stored range would receive the new values.
      setTimelineRange(new EditorStruct.TimelineRange(effectInfo.timelineStart, effectInfo.timelineEnd));
      effectInfo.timelineStart = getEffect().timelineStart;
      effectInfo.timelineEnd = getEffect().timelineEnd;
      editor.modifyImageEffect(effectInfo);
      // When the editor has no effect with this id, the item already carries the applied range,
      // but the editor and registry are not touched and the stored range is not swapped.
      effectManager.update(getEffect());
    }
  }

  @Override
  public void undo() {
    // These steps are the same as execute's. The previous call's swap of the stored range is what
    // turns them into a reversal.
    EffectElement e = getEffect();
    e.timelineStart = getTimelineRange().start;
    e.timelineEnd = getTimelineRange().end;

    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(getEffect().id);
    if (effectInfo != null) {
      setTimelineRange(new EditorStruct.TimelineRange(effectInfo.timelineStart, effectInfo.timelineEnd));
      effectInfo.timelineStart = getEffect().timelineStart;
      effectInfo.timelineEnd = getEffect().timelineEnd;
      editor.modifyImageEffect(effectInfo);
      effectManager.update(getEffect());
    }
  }
}
