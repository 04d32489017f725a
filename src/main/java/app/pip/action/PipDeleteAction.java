/*
 * Deletes one PiP clip as an undoable command. execute removes the clip at clipIndex from the
 * editor and the PiP list, snapshots the key-frame map of trackIndex and deletes the key-frame
 * data at that position. undo reinserts the clip in both places, replays reversal and image
 * effects from effectClip, restores the snapshot and re-syncs the key-frame effect. A negative
 * clipIndex makes both methods do nothing.
 */
package app.pip.action;

import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;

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

//删除PIP的时候
public final class PipDeleteAction extends Command{

    public final BaseMuseEditor editor;
    public final PipTrackList pipManager;

    public PipDeleteAction(BaseMuseEditor editor, PipTrackList pipManager) {
        super(ActionType.PIP_CLIP_DELETE);
        this.editor = editor;
        this.pipManager = pipManager;
    }

    /**
     * trackIndex addresses the key-frame data and the effect replay in undo, while the editor
     * removal in execute uses pipTrack's own index.
     */
    public int trackIndex = 1;
    public int clipIndex;

    public MultiEffectItem pipTrack;
    public VideoClip pipClip;

    public EffectVideoClip effectClip;

    public HashMap<Integer, KeyFrameClipVO> keyFrames;

    @Override
    public void execute() {
        // A negative index means there is no clip to delete; undo makes the same check, so the two
        // methods stay paired.
        if (clipIndex < 0) {
            return;
        }
        editor.flushPending();
        MultiEffectItem track = pipTrack;
        // Without pipTrack the clip removal is skipped, but the key-frame data is still
        // snapshotted and deleted.
        if(track != null) {
            editor.removeClipAt(track.getTrackIndex(), clipIndex);
            pipManager.removeClip(track, getPipClip());
        }

        // The snapshot is taken before deletion so undo can restore the key frames of every clip
        // on the track.
        keyFrames = copyClipMap(allKeyFrameClipMap.get(trackIndex));
        KeyFrameManager.INSTANCE.deleteKeyFrameClipData(trackIndex,clipIndex);
    }

    @Override
    public void undo() {
        if (clipIndex < 0) {
            return;
        }
        editor.flushPending();

        MultiEffectItem track = pipTrack;
        if(track != null) {
            // The clip goes back into the PiP list and the editor at the same clipIndex, which
            // returns it to its old slot.
            pipManager.insertClip(track, getPipClip(), clipIndex);
            editor.insertClip(clipIndex, getPipClip().toOriginalClip());
        }

        {
            EffectVideoClip audioEffectClip = this.effectClip;
            // The original effect objects are reapplied as they are, keeping their identify
            // values.
            if (audioEffectClip != null) {
                if (audioEffectClip.isReversed) {
                    editor.reverseClipAt(trackIndex, clipIndex, audioEffectClip.originalVideoClip.file);
                }
                for (MuseImageEffect.ImageEffectInfo effect : audioEffectClip.effects) {
                    editor.applyImageEffectToClip(trackIndex, clipIndex, effect);
                }
            }
        }
        // Restores the whole track map; a null snapshot becomes an empty map.
        allKeyFrameClipMap.put(trackIndex,keyFrames != null ? keyFrames : new HashMap<>());
        // The key-frame effect at clipIndex is removed and then synced again from the restored
        // map.
        KeyFrameManager.INSTANCE.removeKeyFrameEffect(trackIndex,clipIndex);
        KeyFrameManager.INSTANCE.syncKeyFrameEffect(trackIndex, clipIndex);
    }

    /**
     * Throws IllegalStateException when pipClip was never assigned.
     */
    public VideoClip getPipClip() {
        VideoClip clip = pipClip;
        if (clip == null) {
            throw new IllegalStateException ("pipClip 未赋值");
        }
        return clip;
    }




}
