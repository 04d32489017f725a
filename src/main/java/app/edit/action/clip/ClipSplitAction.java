/*
 * Splits the clip at clipIndex on track 0 at splitOffset into two clips, as an undoable command.
 * Execute splits in the editor, inserts a copy of the VO before the original, resyncs both halves
 * and later VOs from the editor, then detaches overlap transitions that no longer fit. When the
 * clip count grew by one and key frame data exists, the key frame map is backed up and split, and
 * both halves' effects are refreshed. Undo stretches the second half back over the first, removes
 * the first, and restores transitions and key frames.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.keyframe.KeyFrameManager;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.HashMap;

public final class ClipSplitAction extends TransitionAwareAction {
    public final BaseMuseEditor editor10;
    public final ClipVoSync clipManager10;

    public int clipIndex;
    public int splitOffset;

    /**
     * Set only when the key frame map was split, so undo restores keyFrameBackup only then.
     */
    public boolean keyFramesBackedUp;
    public HashMap<Integer, KeyFrameClipVO> keyFrameBackup;

    public ClipSplitAction(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
        super(editor, clipManager, uiConsumer, ActionType.CLIP_SPLIT);
        editor10 = editor;
        clipManager10 = clipManager;
    }

    @Override
    public void execute() {
        // Counted before the split so the key frame step below runs only when the editor really
        // gained a clip.
        int previousCount = editor10.getAllClips(0).size();

        editor10.flushPending();
        editor10.splitClipAt(0, clipIndex, new int[]{splitOffset});

        ClipVoSync clipVoSync = clipManager10;
        int index = clipIndex;
        // Duplicate the split clip's VO, then resync every following VO with the editor's clips.
        // The transition to the next clip stays with the second half (the original VO), as in the
        // editor, so the first half's copy holds none and takes its times from its own clip.
        if (index >= 0 && index <= clipVoSync.clipVos.size()) {
            EditVideoClipVO src = clipVoSync.clipVos.get(index);
            EditVideoClipVO copy = src.copy(src.getOrder(), src.getOriginFile(), src.getMediaType(), src.getClipType(), src.getTotalDuration(), src.getWidth(), src.getHeight(), src.getTimelineStart(), src.getTimelineEnd(), src.getInnerStart(), src.getInnerEnd(), src.getSpeed(), src.getCurveSpeed(), src.getBackgroundVolume(), src.getEditFilter(), src.getFilterPath(), src.getFilterIntensity(), src.getFilterResId(), src.getFilterName(), src.getTransitionType(), null, src.getClipEffects(), src.isReversed(), src.getReversedFile(), src.getClipId(), src.getCoverUrl(), src.getClipSubtitleList(), src.getSubtitleEffectType(), src.getSourceFrom());
            // The copy takes index and pushes the original VO to index + 1. The loop below resyncs
            // both halves and all later ones with the editor's times.
            clipVoSync.clipVos.add(index, copy);
            int size = clipVoSync.clipVos.size();
            for (int position = index; position < size; position++) {
                EditVideoClipVO clipVo = clipVoSync.clipVos.get(position);
                EffectVideoClip clip = clipVoSync.getMuseEditor().getClip(0, position);
                clipVoSync.applyClipToVo(clipVo, clip);
            }
        }

        // Runs after the resync because each half is shorter than the whole clip and may no longer
        // fit a transition.
        removeInvalidTransitions();

        if (editor10.getAllClips(0).size() == previousCount + 1 && KeyFrameManager.hasBaseClips()) {
            keyFrameBackup = KeyFrameManager.copyClipMap(KeyFrameManager.allKeyFrameClipMap.get(0));
            // Uses the same offset the editor split at; each half's effects are then removed and
            // refreshed, the first at clipIndex and the second at clipIndex + 1.
            KeyFrameManager.splitKeyFrameClipData(0, clipIndex, splitOffset);
            KeyFrameManager.removeClipEffects(0, clipIndex);
            KeyFrameManager.refreshClipEffects(0, clipIndex);
            KeyFrameManager.removeClipEffects(0, clipIndex + 1);
            KeyFrameManager.refreshClipEffects(0, clipIndex + 1);
            keyFramesBackedUp = true;
        }
    }

    @Override
    public void undo() {
        // Runs first, while both halves still exist, so the recorded clip indices still match.
        restoreTransitions();

        editor10.flushPending();

        // Both halves must be present at clipIndex and clipIndex + 1; a missing clip makes the
        // field reads below throw.
        EffectVideoClip firstPart = editor10.getClip(0, clipIndex);
        EffectVideoClip secondPart = editor10.getClip(0, clipIndex + 1);
        OriginalVideoClip originalSecond = secondPart.originalVideoClip;
        OriginalVideoClip originalFirst = firstPart.originalVideoClip;

        // Stretch the second part back over the first one, then drop the first
        originalSecond.innerStart = originalFirst.innerStart;
        // Example: with splitOffset 3000 and a first half starting at 2000, a second-half
        // timelineEnd of 6000 becomes 7000.
        originalSecond.timelineEnd += splitOffset - originalFirst.timelineStart;

        // Modified before the first half is removed, so clipIndex + 1 still names the second half.
        editor10.modifyClipAt(clipIndex + 1, originalSecond);
        editor10.removeClipAt(0, clipIndex);
        // Removes the copied VO at clipIndex, leaving the original VO for the merged clip.
        clipManager10.removeClipVoAt(clipIndex);

        if (keyFramesBackedUp) {
            KeyFrameManager.allKeyFrameClipMap.put(0, keyFrameBackup != null ? keyFrameBackup : new HashMap<>());
        }

        if (KeyFrameManager.hasCurrentClip()) {
            int currentClipPosition = KeyFrameManager.currentClipVO.position;
            // A selection on the second half pointed at clipIndex + 1, which the merged clip has
            // left; it is re-pointed at the VO now at clipIndex in the restored map.
            if (currentClipPosition == clipIndex + 1) {
                KeyFrameManager.currentClipVO = KeyFrameManager.getClipVO(0, clipIndex);
            }
        }

        // Only clipIndex is refreshed, since the merged clip now sits there.
        KeyFrameManager.refreshClipEffects(0, clipIndex);
    }
}
