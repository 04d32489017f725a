/*
 * Changes the speed of a PiP clip as an undoable command. execute recomputes the clip's timeline
 * end from its inner length and new speed, takes it out of pipTrack, and checks whether the new
 * range overlaps a remaining clip. On overlap the clip moves to a newly allocated track; otherwise
 * it goes back at clipIndex. insertIndex and newTrack record where it ended up, so undo can apply
 * the old speed there, restore the duration and move the clip back. A negative clipIndex or a null
 * pipTrack makes both methods do nothing.
 */
package app.pip.action;

import com.iqiyi.fry.edit.speed.CurveSpeed;
import com.iqiyi.muses.model.EditorStruct;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.PipTrackList;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;

//Pip 变速
public final class PipSpeedAction extends Command {
    public final BaseMuseEditor editor;
    public final PipTrackList pipManager;


    public int trackIndex = 1;
    public int clipIndex;

    /**
     * This is the clip's position after execute: 0 on a new track, otherwise clipIndex.
     */
    public int insertIndex;

    public MultiEffectItem newTrack;
    public MultiEffectItem pipTrack;
    public VideoClip pipClip;

    public float newSpeed = 1.0f;
    public float oldSpeed = 1.0f;
    public CurveSpeed newCurve;
    public CurveSpeed oldCurve;
    public String newCurveName;
    public String oldCurveName;

    public PipSpeedAction(BaseMuseEditor editor, PipTrackList pipManager) {
        super(ActionType.PIP_CLIP_SPEED);
        this.editor = editor;
        this.pipManager = pipManager;
    }

    @Override
    public void execute() {
        MultiEffectItem track = pipTrack;
        if (clipIndex < 0 || track == null) {
            return;
        }
        editor.flushPending();
        // Duration is the inner length divided by the speed, truncated to int. For example, inner
        // 1000 to 5000 at speed 2.0 gives 2000, so timelineEnd becomes timelineStart + 2000.
        int newDuration = (int)((getPipClip().innerEnd - getPipClip().innerStart) / newSpeed);
        getPipClip().timelineEnd = getPipClip().timelineStart + newDuration;
        getPipClip().curveSpeed = newCurve;
        getPipClip().speed = newSpeed;
        // Removing the clip first stops it from matching itself in the overlap check.
        pipManager.removeClip(track, getPipClip());

        boolean needNewTrack = false;
        // Any remaining clip whose time range overlaps the new range forces a new track.
        for (VideoClip clip : track.clips) {
            // Ranges that only touch do not overlap. For example, a neighbour at 3000 to 6000
            // against a new range of 1000 to 3000 gives 3000 < 3000, which is false, so no new
            // track is made.
            if (clip.timelineStart < getPipClip().timelineEnd
                    && clip.timelineEnd > getPipClip().timelineStart) {
                needNewTrack = true;
            }
        }
        if (needNewTrack) {
            // The new track holds only this clip, so its index there is 0.
            insertIndex = 0;
            MultiEffectItem newTrack = new MultiEffectItem();
            newTrack.setTrackIndex(pipManager.allocateTrackIndex());
            newTrack.addClip(getPipClip());
            pipManager.addTrack(newTrack);
            this.newTrack = newTrack;
            // The editor moves the clip from its old slot to the new track at its unchanged
            // timeline start, and the speed is applied at the new location.
            editor.movePipClipAt(trackIndex, clipIndex, newTrack.getTrackIndex(),
                    insertIndex, getPipClip().timelineStart);
            editor.applySpeedAt(newTrack.getTrackIndex(), insertIndex, new EditorStruct.SpeedInfo(true, newCurveName));

        } else {
            insertIndex = clipIndex;
            // With no overlap the clip returns to its original slot and the speed is applied
            // there.
            pipManager.insertClip(track, getPipClip(), clipIndex);
            editor.applySpeedAt(trackIndex, clipIndex, new EditorStruct.SpeedInfo(true, newCurveName));
        }

    }

    @Override
    public String describe() {
        // Returns the new curve's name, or an empty string when there is no curve or the name is
        // null.
        String newCurveName = newCurve != null ? newCurve.name : "";
        return newCurveName != null ? newCurveName : "";
    }

    @Override
    public void undo() {
        MultiEffectItem track = pipTrack;
        if (clipIndex < 0 || track == null) {
            return;
        }
        editor.flushPending();

        EditorStruct.SpeedInfo speed;
        // With no old curve name, the old constant speed is applied instead of a curve.
        if (oldCurveName == null || oldCurveName.length() == 0) {
            speed = new EditorStruct.SpeedInfo(oldSpeed, true);
        } else {
            speed = new EditorStruct.SpeedInfo(true, oldCurveName);
        }
        // The old speed is applied at insertIndex, where execute left the clip, before the clip is
        // moved back.
        editor.applySpeedAt(getPipClip().order, insertIndex, speed);

        // Uses the same formula as execute with oldSpeed, so the original timeline length comes
        // back.
        int newDuration = (int)((getPipClip().innerEnd - getPipClip().innerStart) / oldSpeed);
        getPipClip().timelineEnd = getPipClip().timelineStart + newDuration;
        getPipClip().curveSpeed = oldCurve;
        getPipClip().speed = oldSpeed;
        MultiEffectItem newTrack = this.newTrack;
        // Runs only when execute created a track: that track is unregistered, the clip is moved
        // back in the editor and reinserted at clipIndex in pipTrack.
        if (newTrack != null) {
            pipManager.removeTrack(newTrack);
            newTrack.removeClip(getPipClip());
            editor.movePipClipAt(newTrack.getTrackIndex(), insertIndex,
                    trackIndex, clipIndex, getPipClip().timelineStart);
            pipManager.insertClip(track, getPipClip(), clipIndex);
        }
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
