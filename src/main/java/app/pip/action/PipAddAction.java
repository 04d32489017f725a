/*
 * Adds a picture-in-picture track that holds one clip, as an undoable command. execute gives
 * pipTrack its index, attaches pipClip, registers the track with the PiP list and inserts the
 * track's clips into the editor at the current end of trackIndex. It then snapshots that track's
 * key-frame map and builds a fresh key-frame entry at the new position. undo strips effects and
 * clips at the same saved position, unregisters the track and restores the snapshot, so pipTrack
 * and pipClip must be set before execute runs.
 */
package app.pip.action;

import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.HashMap;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.PipTrackList;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;

import static app.keyframe.KeyFrameManager.allKeyFrameClipMap;
import static app.keyframe.KeyFrameManager.copyClipMap;

//添加PIP的
public final class PipAddAction extends Command {
    public final BaseMuseEditor editor;
    public final PipTrackList pipManager;

    public PipAddAction(BaseMuseEditor editor, PipTrackList pipManager) {
        super(ActionType.PIP_CLIP_ADD);
        this.editor = editor;
        this.pipManager = pipManager;
    }

    public int trackIndex = 1;
    public int clipIndex;
    public HashMap<Integer, KeyFrameClipVO> keyFrames;

    public MultiEffectItem pipTrack;
    public VideoClip pipClip;

    @Override
    public void execute() {
        editor.flushPending();
        // The editor's current clip count becomes the insert position, so the clip goes after
        // every existing clip on trackIndex; undo depends on this saved value.
        clipIndex = editor.getClipCount(trackIndex);
        pipTrack.setTrackIndex(trackIndex);
        pipTrack.addClip(pipClip);
        pipManager.addTrack(pipTrack);

        for (VideoClip clip : pipTrack.clips) {
            OriginalVideoClip originalClip = clip.toOriginalClip();
            editor.insertClip(clipIndex, originalClip);
        }

        // The snapshot is taken before the entry at clipIndex is replaced, so undo can put back
        // the map exactly as it was; undo turns a null snapshot into an empty map.
        keyFrames = copyClipMap(allKeyFrameClipMap.get(trackIndex));
        // The old entry is removed first, then a new one is created, its transform initialised and
        // its effects refreshed.
        KeyFrameManager.INSTANCE.removeClipVO(trackIndex, clipIndex);
        KeyFrameManager.INSTANCE.createClipVO(trackIndex, clipIndex);
        KeyFrameManager.INSTANCE.initClipVOTransform(trackIndex, clipIndex);
        KeyFrameManager.INSTANCE.refreshClipEffects(trackIndex, clipIndex);
    }

    @Override
    public void undo() {
        editor.flushPending();
        // Each pass reads and removes at the same clipIndex, taking whatever clip sits there after
        // the previous removal.
        for (VideoClip clip : pipTrack.clips) {
            EffectVideoClip effectVideoClip = editor.getClip(trackIndex,clipIndex);
            // Image effects are removed one by one before the clip itself is removed.
            for (MuseImageEffect.ImageEffectInfo info : effectVideoClip.effects) {
                editor.removeImageEffectFromClip(trackIndex, clipIndex, info);
            }
            editor.removeClipAt(trackIndex,clipIndex);
        }

        pipManager.removeTrack(pipTrack);
        pipTrack.removeClip(pipClip);

        // Replaces the whole key-frame map of the track, which drops the entry that execute
        // created.
        allKeyFrameClipMap.put(trackIndex,keyFrames != null ? keyFrames : new HashMap<>());
    }

    /**
     * Throws IllegalStateException instead of returning null when pipTrack was never assigned.
     */
    public MultiEffectItem getPipTrack() {
        MultiEffectItem track = pipTrack;
        if (track == null) {
            throw new IllegalStateException ("pipTrack 未赋值");
        }
        return track;
    }
}
