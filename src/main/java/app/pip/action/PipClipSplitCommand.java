/*
 * Splits a picture-in-picture clip in two at splitPosition and keeps key frames in step. execute
 * finds the clip's index in pipTrack and has the editor split it. It then copies the resulting
 * left end and right start back into pipClip and newClip and inserts newClip after it. If
 * key-frame base clips exist, it saves the track's key-frame map before splitting the key-frame
 * data and rebuilding effects on both halves. undo merges the halves in the editor, restores
 * pipClip's span, drops newClip, puts the saved key-frame map back and repoints the current
 * key-frame clip. The caller sets pipTrack, pipClip and newClip.
 */
package app.pip.action;

import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.HashMap;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.PipTrackList;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;
import kotlin.jvm.internal.Intrinsics;

public final class PipClipSplitCommand extends Command {
  public final BaseMuseEditor editor;
  public final PipTrackList pipManager;
  public int trackIndex;
  public int clipIndex;
  public int splitPosition;
  public MultiEffectItem pipTrack;
  public VideoClip newClip;
  public VideoClip pipClip;

  public boolean keyFramesMoved;
  public HashMap<Integer, KeyFrameClipVO> savedKeyFrames;

  /**
   * trackIndex defaults to 1 and addresses the key-frame store, while the editor calls address the
   * track by pipTrack.order.
   */
  public PipClipSplitCommand(BaseMuseEditor editor, PipTrackList pipManager) {
    super(ActionType.PIP_CLIP_SPLIT);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(pipManager, "pipManager");
    this.editor = editor;
    this.pipManager = pipManager;
    this.trackIndex = 1;
  }

  @Override
  public void execute() {
    // clipIndex is recomputed on each execute. A negative value means the clip is not in the
    // track, and then both execute and undo do nothing.
    this.clipIndex = pipManager.indexOfClip(pipTrack, getPipClip());
    if (this.clipIndex < 0) {
      return;
    }

    editor.flushPending();
    MultiEffectItem pipTrack = this.pipTrack;
    if (pipTrack != null) {
      // Split boundaries are read back from the editor's clips at clipIndex and clipIndex + 1
      // after the split. If the left clip ends at 1500 and the right one starts there, pipClip
      // ends at 1500 and newClip starts at 1500, while newClip's other fields stay as the caller
      // set them.
      editor.splitClipAt(pipTrack.order, clipIndex, new int[]{splitPosition});
      OriginalVideoClip leftClip = editor.getClip(pipTrack.order, clipIndex).originalVideoClip;
      OriginalVideoClip rightClip = editor.getClip(pipTrack.order, clipIndex + 1).originalVideoClip;

      getPipClip().timelineEnd = leftClip.timelineEnd;
      getPipClip().innerEnd = leftClip.innerEnd;
      getNewClip().timelineStart = rightClip.timelineStart;
      getNewClip().innerStart = rightClip.innerStart;
      pipManager.insertClip(pipTrack, getNewClip(), clipIndex + 1);

      if (KeyFrameManager.INSTANCE.hasBaseClips()) {
        // The map is copied before the key-frame data is split, so undo can put the pre-split
        // state back; keyFramesMoved records that a copy was taken.
        savedKeyFrames = KeyFrameManager.copyClipMap(KeyFrameManager.INSTANCE.allKeyFrameClipMap.get( this.trackIndex ));
        KeyFrameManager.INSTANCE.splitKeyFrameClipData( this.trackIndex, this.clipIndex, splitPosition);
        // Both halves have their effects cleared and then rebuilt from the split key-frame data.
        KeyFrameManager.INSTANCE.removeClipEffects( this.trackIndex, this.clipIndex);
        KeyFrameManager.INSTANCE.removeClipEffects( this.trackIndex, this.clipIndex + 1);
        KeyFrameManager.INSTANCE.refreshClipEffects( this.trackIndex, this.clipIndex);
        KeyFrameManager.INSTANCE.refreshClipEffects( this.trackIndex, this.clipIndex + 1);
        keyFramesMoved = true;
      }
    }
  }

  @Override
  public void undo() {
    if (this.clipIndex < 0) {
      return;
    }

    editor.flushPending();
    MultiEffectItem pipTrack = this.pipTrack;
    if (pipTrack != null) {
      OriginalVideoClip rightClip = editor.getClip(pipTrack.order, clipIndex + 1).originalVideoClip;
      OriginalVideoClip leftClip = editor.getClip(pipTrack.order, clipIndex).originalVideoClip;
      // The halves are merged by giving the left clip the right clip's timeline end and inner end.
      // For example, left 0–1500 and right 1500–4000 become 0–4000.
      leftClip.timelineEnd = rightClip.timelineEnd;
      leftClip.innerEnd = rightClip.innerEnd;

      // The right clip is removed before the left clip is modified with the merged span.
      editor.removeClipAt(pipTrack.order, clipIndex + 1);
      editor.modifyClipAt(clipIndex, leftClip);

      // pipClip takes all four bounds from the merged editor clip.
      getPipClip().timelineStart = leftClip.timelineStart;
      getPipClip().timelineEnd = leftClip.timelineEnd;
      getPipClip().innerStart = leftClip.innerStart;
      getPipClip().innerEnd = leftClip.innerEnd;
      pipManager.removeClip(pipTrack, getNewClip());

      if (keyFramesMoved) {
        // When execute saved no map, an empty map replaces the track's key frames.
        KeyFrameManager.INSTANCE.allKeyFrameClipMap.put(trackIndex,
          savedKeyFrames != null ? savedKeyFrames : new HashMap<>());
      }

      if (KeyFrameManager.INSTANCE.hasCurrentClip()) {
        KeyFrameClipVO currentClipVO = KeyFrameManager.INSTANCE.currentClipVO;
        Intrinsics.checkNotNull(currentClipVO);
        // If the current key-frame clip was the right half at clipIndex + 1, that clip no longer
        // exists, so the current clip switches to the merged one at clipIndex.
        if (currentClipVO.position == clipIndex + 1)
          KeyFrameManager.INSTANCE.currentClipVO = KeyFrameManager.INSTANCE.getClipVO(trackIndex, clipIndex);
      }

      KeyFrameManager.INSTANCE.removeClipEffects(trackIndex, clipIndex);
      KeyFrameManager.INSTANCE.refreshClipEffects(trackIndex, clipIndex);
    }
  }

  public final VideoClip getNewClip() {
    VideoClip newClip = this.newClip;
    if (newClip == null) {
      Intrinsics.throwUninitializedPropertyAccessException("newClip");
      throw null;
    }
    return newClip;
  }

  public final VideoClip getPipClip() {
    VideoClip pipClip = this.pipClip;
    if (pipClip == null) {
      Intrinsics.throwUninitializedPropertyAccessException("pipClip");
      throw null;
    }
    return pipClip;
  }
}
