/*
 * Duplicates a PiP clip onto a new track as an undoable command. execute attaches newClip to
 * newTrack, registers the track and inserts the clip at position 0. When effectClip is set, it
 * replays that clip's reversal and copies of its image effects onto the new clip. If the source
 * position has key-frame data, a copy is stored under newClip.order at position 0, and the
 * previous map for that order is kept. undo unregisters the track, removes the clip at position 0,
 * and restores the key-frame map only when execute found key frames.
 */
package app.pip.action;

import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;

import java.util.HashMap;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.EffectIdCounter;
import app.edit.effect.PipTrackList;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;

import static app.keyframe.KeyFrameManager.allKeyFrameClipMap;
import static app.keyframe.KeyFrameManager.copyClipMap;

//PIP复制
public final class PipCopyAction extends Command {

    public final BaseMuseEditor editor;
    public final PipTrackList pipManager;

    public PipCopyAction(BaseMuseEditor editor, PipTrackList pipManager) {
        super(ActionType.PIP_CLIP_COPY);
        this.editor = editor;
        this.pipManager = pipManager;
    }

    public MultiEffectItem newTrack;
    public VideoClip newClip;

    /**
     * This is the source clip whose reversal and image effects are replayed onto the copy; when it
     * is null the copy gets neither.
     */
    public EffectVideoClip effectClip;

    public int sourceTrackIndex;
    public int sourceClipIndex;
    public boolean hasKeyFrames;
    public HashMap<Integer, KeyFrameClipVO> oldKeyFrames;

    @Override
    public void execute() {
        newTrack.addClip(newClip);
        pipManager.addTrack(newTrack);

        editor.flushPending();
        // The new track holds only this clip, so it is inserted at 0, and every later call
        // addresses it as position 0 on the new track.
        editor.insertClip(0, newClip.toOriginalClip());

        EffectVideoClip audioEffectClip = this.effectClip;
        if (audioEffectClip != null) {
            if (audioEffectClip.isReversed) {
                // Reversal uses the source clip's original file, so the copy plays the same
                // reversed media.
                editor.reverseClipAt(newTrack.getTrackIndex(), 0, audioEffectClip.originalVideoClip.file);
            }

            for (MuseImageEffect.ImageEffectInfo effect : audioEffectClip.effects) {
                // Each effect is copied and given the next value of the shared EffectIdCounter.
                // For example, if nextId is 7, the first copied effect gets identify 7 and the
                // counter moves on to 8.
                MuseImageEffect.ImageEffectInfo newEffect = effect.copy();
                newEffect.identify = EffectIdCounter.nextId++;
                editor.applyImageEffectToClip(newTrack.getTrackIndex(), 0, newEffect);
            }
        }

        // copy keyframe data
        KeyFrameClipVO clipVO = KeyFrameManager.INSTANCE.getClipVO(sourceTrackIndex, sourceClipIndex);
        // Key frames are copied only when the source position has an entry; hasKeyFrames records
        // this so undo knows whether to touch the map.
        if (clipVO != null) {
            hasKeyFrames = true;
            // This is a snapshot of the map under newClip.order taken before anything is written,
            // and undo restores it.
            oldKeyFrames = copyClipMap(allKeyFrameClipMap.get(newClip.order));
            KeyFrameClipVO kfClip = KeyFrameManager.copyClipVO(clipVO);
            // The copied entry is retargeted to track newClip.order at position 0, which matches
            // where the clip was inserted.
            kfClip.order = newClip.order;
            kfClip.position = 0;
            // A second copy is edited and stored so that oldKeyFrames stays unchanged; a track
            // with no map starts from an empty one.
            HashMap<Integer, KeyFrameClipVO> trackMap = copyClipMap(allKeyFrameClipMap.get(newClip.order));
            if (trackMap == null) {
                trackMap = new HashMap<>();
            }
            trackMap.put(0, kfClip);
            allKeyFrameClipMap.put(newClip.order, trackMap);
            // The transform is initialised, then any old effects at position 0 are removed before
            // they are refreshed from the new entry.
            KeyFrameManager.INSTANCE.initClipVOTransform(newClip.order, 0);
            KeyFrameManager.INSTANCE.removeClipEffects(newClip.order, 0);
            KeyFrameManager.INSTANCE.refreshClipEffects(newClip.order, 0);
        }
    }

    @Override
    public void undo() {
        pipManager.removeTrack(newTrack);
        newTrack.removeClip(newClip);
        editor.flushPending();
        // Removes position 0, the only clip that execute put on the new track.
        editor.removeClipAt(newTrack.getTrackIndex(), 0);
        // 恢复关键帧数据
        if (hasKeyFrames) {
            // This is skipped when execute saw no source key frames, so a map that execute never
            // wrote is not replaced.
            allKeyFrameClipMap.put(newClip.order,oldKeyFrames != null ? oldKeyFrames : new HashMap<>());
        }
    }

    /**
     * Throws IllegalStateException when newTrack was never assigned.
     */
    public MultiEffectItem getNewTrack() {
        MultiEffectItem track = newTrack;
        if (track == null) {
            throw new IllegalStateException ("newTrack 未赋值");
        }
        return track;
    }
}
