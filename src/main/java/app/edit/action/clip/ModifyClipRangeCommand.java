/*
 * Trims one track-0 clip to a new source range and back, rebuilding its OriginalVideoClip each
 * time. execute and undo run the same steps, with newTimelineRange and oldTimelineRange
 * respectively, then refresh the ClipVOs from clipIndex onward.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.OriginalVideoClip;

public final class ModifyClipRangeCommand extends TransitionAwareAction {

  public final BaseMuseEditor editor6;
  public final ClipVoSync clipManager6;

  public int clipIndex;
  public EditorStruct.TimelineRange oldTimelineRange;
  public EditorStruct.TimelineRange newTimelineRange;
  public float speedFactor = 1.0f;

  public ModifyClipRangeCommand(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
    super(editor, clipManager, uiConsumer, ActionType.CLIP_MODIFY);
    this.editor6 = editor;
    this.clipManager6 = clipManager;
  }

  @Override
  public void execute() {
    super.execute();
    // 同步执行修改操作
    editor6.flushPending();
    EffectVideoClip clip = editor6.getClip(0, clipIndex);
    OriginalVideoClip oriVideoClip = clip.originalVideoClip;
    // Works on a new OriginalVideoClip built from the current one; internalOrder and internalId
    // are set explicitly from the current clip so the new object carries them.
    OriginalVideoClip modifiedClip = new OriginalVideoClip(oriVideoClip);
    modifiedClip.internalOrder = oriVideoClip.internalOrder;
    modifiedClip.internalId = oriVideoClip.internalId;
    modifiedClip.innerStart = newTimelineRange.start;
    modifiedClip.innerEnd = newTimelineRange.end;
    int nominalDuration = modifiedClip.innerEnd - modifiedClip.innerStart;
    // The timeline length is the source length divided by speedFactor, then truncated. An inner
    // range of 1000 to 5000 at speedFactor 2.0 gives 4000 / 2.0 = 2000, so timelineEnd =
    // timelineStart + 2000.
    modifiedClip.timelineEnd = modifiedClip.timelineStart + (int) (nominalDuration / speedFactor);
    if (modifiedClip.type == 1) {
      modifiedClip.origDuration = modifiedClip.innerEnd - modifiedClip.innerStart;
    }
    editor6.modifyClipAt(clipIndex, modifiedClip);
    // 同步更新 ClipVoSync
    clipManager6.refreshClipsFrom(clipIndex);
    // Runs after the VO refresh; undo reverses this order by calling restoreTransitions before
    // anything else.
    removeInvalidTransitions();
  }

  @Override
  public void undo() {
    restoreTransitions();
    super.undo();
    editor6.flushPending();
    EffectVideoClip clip = editor6.getClip(0, clipIndex);
    OriginalVideoClip oriVideoClip = clip.originalVideoClip;
    OriginalVideoClip modifiedClip = new OriginalVideoClip(oriVideoClip);
    modifiedClip.internalOrder = oriVideoClip.internalOrder;
    modifiedClip.internalId = oriVideoClip.internalId;
    modifiedClip.innerStart = oldTimelineRange.start;
    modifiedClip.innerEnd = oldTimelineRange.end;
    int nominalDuration = modifiedClip.innerEnd - modifiedClip.innerStart;
    modifiedClip.timelineEnd = modifiedClip.timelineStart + (int) (nominalDuration / speedFactor);
    if (modifiedClip.type == 1) {
      modifiedClip.origDuration = modifiedClip.innerEnd - modifiedClip.innerStart;
    }
    editor6.modifyClipAt(clipIndex, modifiedClip);
    // 同步恢复 ClipVoSync
    clipManager6.refreshClipsFrom(clipIndex);
  }
}
