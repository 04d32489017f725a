package app.edit.action.clip;

import android.util.Log;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.keyframe.KeyFrameManager;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import com.iqiyi.muses.model.EffectVideoClip;

import java.util.HashMap;

/**
 * 复制素材命令
 */
public final class CopyClipCommand2 extends TransitionAwareAction {

  public final BaseMuseEditor editor3;
  public final ClipVoSync clipManager3;

  public int clipIndex;
  public boolean keyFramesShifted;
  public HashMap<Integer, KeyFrameClipVO> savedKeyFrames;

  public CopyClipCommand2(BaseMuseEditor editor, ClipVoSync clipManager,
                          EditCommandDispatcher uiConsumer) {
    super(editor, clipManager, uiConsumer, ActionType.CLIP_COPY);
    this.editor3 = editor;
    this.clipManager3 = clipManager;
  }

  @Override
  public void execute() {
    // The clip count is taken before the copy, so the key-frame shift below runs only when the
    // copy added exactly one clip.
    int initialClipCount = editor3.getAllClips(0).size();
    super.execute();
    // 同步执行复制操作
    editor3.flushPending();
    editor3.copyClipAt(0, clipIndex);
    // 同步更新 ClipVoSync：插入一份拷贝，并从该位置起刷新 ClipVO
    int index = clipIndex;
    if (index >= 0 && index <= clipManager3.clipVos.size()) {
      // Duplicates the VO at the source index and inserts it at that same index, so the original
      // moves to index + 1.
      EditVideoClipVO copiedVo = EditVideoClipVO.copy$default(clipManager3.clipVos.get(index), 0, null, 0, 0, 0, 0,
          0, 0, 0, 0, 0, 0.0F, null, 0, null, null, 0.0F, null, null, 0, null, null, false, null, null, null, null, 0, 0,
          536870911);
      clipManager3.clipVos.add(index, copiedVo);
      int clipVoCount = clipManager3.clipVos.size();
      // Every VO from the insertion point to the end is re-read from the editor, because each of
      // those clips moved one slot.
      for (; index < clipVoCount; index++) {
        EditVideoClipVO clipVo = clipManager3.clipVos.get(index);
        EffectVideoClip clip = clipManager3.getMuseEditor().getClip(0, index);
        clipManager3.applyClipToVo(clipVo, clip);
      }
    }
    removeInvalidTransitions();

    if (editor3.getAllClips(0).size() == initialClipCount + 1
        && KeyFrameManager.hasBaseClips()) {
      // This snapshot of the track-0 key-frame map is taken before any shifting, and undo puts it
      // back whole.
      savedKeyFrames = KeyFrameManager.copyClipMap(
          KeyFrameManager.allKeyFrameClipMap.get(0));
      int position = clipIndex;
      Log.d("KEYFRAMETAG", "KeyFrameManager.copyKeyFrameVideoClipData,order=0,position=" + position);
      HashMap<Integer, KeyFrameClipVO> clipMap = KeyFrameManager.allKeyFrameClipMap.get(0);
      KeyFrameClipVO sourceClipVO = clipMap == null ? null : clipMap.get(position);
      if (sourceClipVO == null) {
        Log.d("KEYFRAMETAG", "KeyFrameManager.copyKeyFrameVideoClipData,mCurrentClipVO == null,return");
      } else {
        // 复制位置及之后的关键帧素材整体后移一个素材时长
        int duration = sourceClipVO.endTimeLine - sourceClipVO.startTimeLine;
        HashMap<Integer, KeyFrameClipVO> shiftedMap = new HashMap<>();
        shiftedMap.put(sourceClipVO.position, sourceClipVO);
        // The copy replaces the source under the same key in the old map. The loop then shifts the
        // copy and every later clip, while the source stays at its own position in the new map.
        KeyFrameClipVO copiedClipVO = KeyFrameManager.copyClipVO(sourceClipVO);
        KeyFrameManager.allKeyFrameClipMap.get(0).put(position, copiedClipVO);
        for (Integer key : KeyFrameManager.allKeyFrameClipMap.get(0).keySet()) {
          KeyFrameClipVO clipVO = KeyFrameManager.allKeyFrameClipMap.get(0).get(key);
          if (clipVO.position >= position) {
            clipVO.position++;
            clipVO.startTimeLine += duration;
            clipVO.endTimeLine += duration;
            for (KeyFramePointVO point : clipVO.keyFramePoints) {
              point.position += duration;
            }
          }
          shiftedMap.put(clipVO.position, clipVO);
        }
        KeyFrameManager.allKeyFrameClipMap.put(0, shiftedMap);
      }
      // Effects are refreshed from clipIndex + 1, where the shifted copy now sits.
      KeyFrameManager.refreshClipEffects(0, clipIndex + 1);
      // This flag tells undo to restore the snapshot. It stays false when there were no base clips
      // or the count did not grow by one.
      keyFramesShifted = true;
    }
  }

  @Override
  public void undo() {
    // Transitions are restored first, then the copy is removed. The copy always sits at clipIndex
    // + 1, right after the original.
    restoreTransitions();
    super.undo();
    editor3.flushPending();
    editor3.removeClipAt(0, clipIndex + 1);
    clipManager3.removeClipVoAt(clipIndex + 1);
    if (keyFramesShifted) {
      KeyFrameManager.allKeyFrameClipMap.put(0,
          savedKeyFrames == null ? new HashMap<>() : savedKeyFrames);
      // Effects from clipIndex are rebuilt so they match the restored, unshifted map.
      KeyFrameManager.removeClipEffects(0, clipIndex);
      KeyFrameManager.refreshClipEffects(0, clipIndex);
      // 清理可能残留的 currentClipVO
      if (KeyFrameManager.currentClipVO != null
          && KeyFrameManager.currentClipVO.position == clipIndex + 1) {
        KeyFrameManager.currentClipVO = null;
      }
    }
  }
}
