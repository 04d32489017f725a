/*
 * Moves or trims a PiP clip in time as an undoable command; the constructor flag chooses the move
 * or modify action type. execute writes the new timeline and inner ranges onto pipClip, re-sorts
 * pipTrack and looks up the clip's index. It then copies the ranges onto the editor's clip at that
 * index and replaces it. undo repeats the same steps with the old ranges, so all four ranges and
 * pipClip must be set.
 */
package app.pip.action;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.OriginalVideoClip;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.PipTrackList;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;

//Pip 的移动
public final class PipMoveAction extends Command{

    public PipMoveAction(BaseMuseEditor editor, PipTrackList pipManager, boolean isMove) {
        super(isMove ? ActionType.CLIP_MOVE : ActionType.CLIP_MODIFY);
        this.editor = editor;
        this.pipManager = pipManager;
    }

    public final BaseMuseEditor editor;
    public final PipTrackList pipManager;

    public int trackIndex = 1;

    public MultiEffectItem pipTrack;
    public EditorStruct.TimelineRange oldTimelineRange;
    public EditorStruct.TimelineRange newTimelineRange;
    public EditorStruct.TimelineRange oldInnerRange;
    public EditorStruct.TimelineRange newInnerRange;
    public VideoClip pipClip;

    @Override
    public void execute() {
        editor.flushPending();
        getPipClip().timelineStart = newTimelineRange.start;
        getPipClip().timelineEnd = newTimelineRange.end;
        getPipClip().innerStart = newInnerRange.start;
        getPipClip().innerEnd = newInnerRange.end;
        // The index is looked up only after sorting, because changing the ranges can change the
        // clip's place in the track.
        pipManager.sortClips(pipTrack);

        int index = pipManager.indexOfClip(pipTrack, getPipClip());

        // The editor clip is fetched on track pipClip.order at the sorted index; its original clip
        // is changed in place and then passed back through replaceClipAt.
        EffectVideoClip cl = this.editor.getClip(getPipClip().order, index);
        OriginalVideoClip clip = cl.originalVideoClip;
        clip.timelineStart = getPipClip().timelineStart;
        clip.timelineEnd = getPipClip().timelineEnd;
        clip.innerStart = getPipClip().innerStart;
        clip.innerEnd = getPipClip().innerEnd;
        editor.replaceClipAt(getPipClip().order, index, clip);
        // After every replacement, setTrackMuted is called with the editor's current position and
        // true.
        editor.setTrackMuted(editor.getCurrentPosition(), true);
    }

    @Override
    public void undo() {
        editor.flushPending();
        // undo mirrors execute with the old ranges: update, re-sort, re-index, then replace in the
        // editor.
        getPipClip().timelineStart = oldTimelineRange.start;
        getPipClip().timelineEnd = oldTimelineRange.end;
        getPipClip().innerStart = oldInnerRange.start;
        getPipClip().innerEnd = oldInnerRange.end;
        pipManager.sortClips(pipTrack);

        int index = pipManager.indexOfClip(pipTrack, getPipClip());
        EffectVideoClip cl = this.editor.getClip(getPipClip().order, index);
        OriginalVideoClip clip = cl.originalVideoClip;
        clip.timelineStart = getPipClip().timelineStart;
        clip.timelineEnd = getPipClip().timelineEnd;
        clip.innerStart = getPipClip().innerStart;
        clip.innerEnd = getPipClip().innerEnd;
        editor.replaceClipAt(getPipClip().order, index, clip);
        editor.setTrackMuted(editor.getCurrentPosition(), true);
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
