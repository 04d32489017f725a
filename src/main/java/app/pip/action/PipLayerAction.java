/*
 * Changes the render order of a PiP clip as an undoable command by placing it against a
 * neighbouring clip location. execute uses afterNeighbor, undo uses beforeNeighbor, and both pass
 * fromLocation as the clip to move.
 */
package app.pip.action;

import com.iqiyi.muses.model.ClipLocation;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.PipTrackList;
import app.editor.bridge.BaseMuseEditor;

import kotlin.Pair;

/**
 * Use to change the render order of Pip video clips
 */
public final class PipLayerAction extends Command {

    public final BaseMuseEditor editor;

    public PipLayerAction(BaseMuseEditor editor, PipTrackList pipManager) {
        super(ActionType.PIP_CLIP_LAYER);
        this.editor = editor;
    }

    public ClipLocation fromLocation;

    /**
     * Each pair holds two neighbour locations; beforeNeighbor is used by undo and afterNeighbor by
     * execute.
     */
    public Pair<ClipLocation,ClipLocation> beforeNeighbor;
    public Pair<ClipLocation, ClipLocation> afterNeighbor;

    @Override
    public void execute() {
        // The first location is preferred and is passed with true; the second is used with false
        // only when the first is null. If both are null, nothing happens.
        if (afterNeighbor.getFirst() != null) {
            editor.setPIPRenderIndex(getFromLocation(), true, afterNeighbor.getFirst());
        } else if (afterNeighbor.getSecond() != null) {
            editor.setPIPRenderIndex(getFromLocation(), false, afterNeighbor.getSecond());
        }
    }

    @Override
    public void undo() {
        // undo checks the second location before the first, the reverse of execute's priority.
        if (beforeNeighbor.getSecond() != null) {
            editor.setPIPRenderIndex(getFromLocation(), false, beforeNeighbor.getSecond());
        } else if (beforeNeighbor.getFirst() != null) {
            editor.setPIPRenderIndex(getFromLocation(), true, beforeNeighbor.getFirst());
        }
    }

    /**
     * Throws IllegalStateException when fromLocation was never assigned.
     */
    public ClipLocation getFromLocation() {
        ClipLocation loc = fromLocation;
        if (loc == null) {
            throw new IllegalStateException ("fromLocation 未赋值");
        }
        return loc;
    }
}
