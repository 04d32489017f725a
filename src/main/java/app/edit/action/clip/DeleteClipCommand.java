/*
 * Deletes the clip at clipIndex on track 0 and undoes that by rebuilding it from the stored
 * EffectVideoClip. undo layers back reversal, speed, filter, transition and image effects one by
 * one. The editor, the ClipVO list and KeyFrameManager's track-0 map change together. The caller
 * must fill removedClip, removedVideoClipVO and the previous-transition fields, because execute
 * itself saves only the key frames.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.helper.AppHelperKt;
import app.keyframe.KeyFrameManager;
import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeleteClipCommand extends TransitionAwareAction {

  public final BaseMuseEditor editor5;
  public final ClipVoSync clipManager5;

  public int clipIndex;
  public EffectVideoClip removedClip;
  public EditVideoClipVO removedVideoClipVO;

  public EditTransitionVO previousTransition;
  public boolean hadPreviousTransition;

  public HashMap<Integer, KeyFrameClipVO> savedKeyFrames;
  public boolean hasSavedKeyFrames;

  public DeleteClipCommand(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
    super(editor, clipManager, uiConsumer, ActionType.CLIP_DELETE);
    this.editor5 = editor;
    this.clipManager5 = clipManager;
  }

  @Override
  public void execute() {
    super.execute();

    int initialClipCount = editor5.getAllClips(0).size();
    editor5.flushPending();
    editor5.removeClipAt(0, clipIndex);
    // 同步更新 ClipVoSync
    clipManager5.removeClipVoAt(clipIndex);

    // When the clip before the deleted one had a transition, the transition at clipIndex - 1 is
    // dropped from both the editor and the VO list; undo re-applies it from previousTransition.
    if (hadPreviousTransition) {
      editor5.removeTransition(0, clipIndex - 1);
      clipManager5.clearTransitionAt(clipIndex - 1);
    }
    removeInvalidTransitions();

    // Key frames are touched only if the editor really lost exactly one clip, and the map is saved
    // first so undo can put it back whole.
    if (editor5.getAllClips(0).size() == initialClipCount - 1
        && KeyFrameManager.hasBaseClips()) {
      savedKeyFrames = KeyFrameManager.copyClipMap(
          KeyFrameManager.allKeyFrameClipMap.get(0));
      KeyFrameManager.deleteKeyFrameClipData(0, clipIndex);
      hasSavedKeyFrames = true;
    }
  }

  @Override
  public void undo() {
    restoreTransitions();
    super.undo();

    if (removedClip != null) {
      editor5.flushPending();

      // A reversed clip is re-inserted from its unreversed file and then reversed again with the
      // saved reversed path. orig.file is set back to the reversed path afterwards.
      if (removedClip.isReversed) {
        OriginalVideoClip orig = removedClip.originalVideoClip;
        String reversedFile = orig.file;
        orig.file = removedClip.unreversedFile;
        editor5.insertClip(clipIndex, orig);
        editor5.reverseClipAt(0, clipIndex, reversedFile);
        orig.file = reversedFile;
      } else {
        editor5.insertClip(clipIndex, removedClip.originalVideoClip);
      }

      // Speed is applied only when it is not exactly 1.0; a clip saved at 1.0 keeps whatever speed
      // insertClip gives it.
      boolean isNormalSpeed = removedClip.speedInfo.speed == 1.0f;
      if (!isNormalSpeed) {
        editor5.applySpeedAt(0, clipIndex, removedClip.speedInfo);
      }

      if (AppHelperKt.isValidFilter(removedClip.filter)) {
        editor5.applyFilterToClip(0, clipIndex, removedClip.filter, false);
      }

      if (AppHelperKt.isValidTransition(removedClip.transition)) {
        editor5.applyTransition(0, clipIndex, removedClip.transition);
      }

      // Loops over a copy of the effects list, so changes to removedClip.effects during the loop
      // do not change which effects are applied.
      for (MuseImageEffect.ImageEffectInfo imageEffect : new ArrayList<>(removedClip.effects)) {
        editor5.applyImageEffectToClip(0, clipIndex, imageEffect);
      }
    }

    // 同步恢复 ClipVO
    if (removedVideoClipVO != null) {
      clipManager5.insertClipVo(clipIndex, removedVideoClipVO);
    }

    // The previous transition is restored after the clip and its VO are back, so index clipIndex -
    // 1 again points at the clip before it.
    if (hadPreviousTransition && previousTransition != null) {
      editor5.applyTransition(0, clipIndex - 1, previousTransition.toTransitionInfo());
      clipManager5.setTransitionAt(clipIndex - 1, previousTransition);
    }

    if (hasSavedKeyFrames) {
      KeyFrameManager.allKeyFrameClipMap.put(0,
          savedKeyFrames == null ? new HashMap<>() : savedKeyFrames);
      KeyFrameManager.removeClipEffects(0, clipIndex);
      KeyFrameManager.refreshClipEffects(0, clipIndex);
    }
  }
}
