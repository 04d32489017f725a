/*
 * Moves one clip on track 0 from fromIndex to toIndex, in the editor and in the clip VO list, as
 * an undoable command. After the move it detaches overlap transitions that no longer fit. When key
 * frame data exists, it backs up track 0's key frame map, renumbers the clips whose positions
 * shift and moves their key frame points to the new timeline times. Undo runs in reverse: it puts
 * detached transitions back, moves the clip back and restores the key frame backup. fromIndex and
 * toIndex must be set before execute.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.helpers.Helpers;
import app.keyframe.KeyFrameManager;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.InternalModel;

import java.util.HashMap;

public final class ClipMoveAction extends TransitionAwareAction {
    public final BaseMuseEditor editor7;
    public final ClipVoSync clipManager7;

    public int fromIndex;
    public int toIndex;

    /**
     * Set whenever key frame data existed at execute time, even if no entry was renumbered, so
     * undo then always puts keyFrameBackup back.
     */
    public boolean keyFramesMoved;
    public HashMap<Integer, KeyFrameClipVO> keyFrameBackup;

    public ClipMoveAction(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
        super(editor, clipManager, uiConsumer, ActionType.CLIP_MOVE);
        editor7 = editor;
        clipManager7 = clipManager;
    }

    @Override
    public void execute() {
        super.execute();

        editor7.flushPending();
        // The editor and the VO list are moved with the same indices, so position i in one keeps
        // matching position i in the other.
        editor7.moveClipAt(0, fromIndex, toIndex);
        clipManager7.moveClipVo(fromIndex, toIndex);

        // Runs after the move because transition lengths are checked against the new neighbours;
        // each detached transition is kept for undo.
        removeInvalidTransitions();

        if (KeyFrameManager.hasBaseClips()) {
            // Taken before renumbering, which changes the KeyFrameClipVO objects in place, so undo
            // can put the old map back.
            keyFrameBackup = KeyFrameManager.copyClipMap(KeyFrameManager.allKeyFrameClipMap.get(0));

            int from = fromIndex;
            int to = toIndex;
            Helpers.appendAndLog(Helpers.buildMessage("KeyFrameManager.moveKeyFrameVideoClipData,order=", 0, ",fromPosition=", from,
                    ",toPosition="), to, "KEYFRAMETAG");
            // The clip lookup at from happens after the editor move above, so it reads whatever
            // clip now sits at from.
            if (KeyFrameManager.museEditor != null && KeyFrameManager.hasClip(0, from)) {
                IMuseEditor museEditor = KeyFrameManager.museEditor;
                EffectVideoClip movedClip = museEditor == null ? null : museEditor.getClip(0, from);
                // Equal or negative indices skip the renumbering, but keyFramesMoved is still set
                // below.
                if (from != to && from >= 0 && to >= 0) {
                    HashMap<Integer, KeyFrameClipVO> trackClips = KeyFrameManager.allKeyFrameClipMap.get(0);
                    // An existing but empty key frame map is left untouched
                    if ((trackClips == null || trackClips.size() != 0) && movedClip != null && movedClip.originalVideoClip != null) {
                        // The map is rebuilt and keyed by each clip's new position; entries
                        // outside the moved range keep their keys, and null entries are dropped.
                        HashMap<Integer, KeyFrameClipVO> movedClips = new HashMap<>();
                        if (trackClips != null) {
                            for (Integer position : trackClips.keySet()) {
                                KeyFrameClipVO clipVo = trackClips.get(position);
                                if (clipVo == null) {
                                    continue;
                                }
                                // Only clips between the old and the new position shift
                                boolean inMovedRange = from < to
                                        ? from <= position && position <= to
                                        : to <= position && position <= from;
                                if (inMovedRange) {
                                    // Example: moving 1 to 4 sends the clip at 1 to 4 and shifts
                                    // 2, 3, 4 down to 1, 2, 3; moving 4 to 1 sends 4 to 1 and
                                    // shifts 1, 2, 3 up to 2, 3, 4.
                                    if (from == position) {
                                        clipVo.position = to;
                                    } else if (from < to) {
                                        clipVo.position--;
                                    } else {
                                        clipVo.position++;
                                    }
                                    IMuseEditor targetEditor = KeyFrameManager.museEditor;
                                    // New bounds come from the editor's clip at the new position,
                                    // which is already moved; with no such clip both bounds become
                                    // 0.
                                    EffectVideoClip targetClip = targetEditor == null ? null : targetEditor.getClip(0, clipVo.position);
                                    InternalModel.InternalInfo targetInfo = targetClip == null ? null : targetClip.originalVideoClip;
                                    int timelineStart = targetInfo == null ? 0 : targetInfo.timelineStart;
                                    int timelineEnd = targetInfo == null ? 0 : targetInfo.timelineEnd;
                                    // Keep each point's offset inside the clip while moving it on the timeline
                                    for (KeyFramePointVO point : clipVo.keyFramePoints) {
                                        // Example: a point at 5000 in a clip starting at 4000 has
                                        // offset 1000; if the clip now starts at 1500 the point
                                        // goes to 2500.
                                        int offset = point.position - clipVo.startTimeLine;
                                        point.position = timelineStart + offset;
                                    }
                                    // Set only after the points, since their offsets are measured
                                    // from the old startTimeLine.
                                    clipVo.startTimeLine = timelineStart;
                                    clipVo.endTimeLine = timelineEnd;
                                }
                                movedClips.put(clipVo.position, clipVo);
                            }
                        }
                        KeyFrameManager.allKeyFrameClipMap.put(0, movedClips);
                    }
                }
            }
            keyFramesMoved = true;
        }
    }

    @Override
    public void undo() {
        // Runs first, while clips are still in moved order, because detached transitions are keyed
        // by their index in that order.
        restoreTransitions();

        super.undo();

        editor7.flushPending();
        // Swapped indices undo the move in both the editor and the VO list.
        editor7.moveClipAt(0, toIndex, fromIndex);
        clipManager7.moveClipVo(toIndex, fromIndex);
        if (keyFramesMoved) {
            // A missing backup leaves an empty key frame map in place.
            KeyFrameManager.allKeyFrameClipMap.put(0, keyFrameBackup != null ? keyFrameBackup : new HashMap<>());
        }
    }
}
