/*
 * Moves a music clip on the timeline. It writes stored timeline and inner ranges onto the clip,
 * pushes them to the editor and replaces the type-3 tracks with a prepared element list. execute
 * and undo run the same swap: each writes the ranges held in the fields onto the clip. Then, if
 * the editor knows the clip, it saves the editor's current ranges into the fields before
 * overwriting them. Each call therefore leaves the fields holding what the next call must restore.
 * execute installs newElements and undo installs oldElements.
 */
package editor.music.action;

import com.iqiyi.muses.model.EditorStruct;

import java.util.ArrayList;
import java.util.List;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action class for music drag operations.
 * [editor] Editor internal operations.
 * [musicManager] Effect Manager.
 * [music] Effect element to be dragged.
 * [timelineRange] Timestamp range of the dragged effect element.
 * [innerRange] Inner range of the dragged effect element.
 */
public final class DragMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectTrackList musicManager;
    public MusicItem music;
    /**
     * Before execute these hold the drag target. After execute they hold the editor's ranges from
     * before the drag, which undo writes back.
     */
    public EditorStruct.TimelineRange timelineRange;
    public EditorStruct.TimelineRange innerRange;
    /**
     * Both lists start empty in the constructor; if nothing is added to them, replaceTracks
     * receives an empty list.
     */
    public List<EffectElement> oldElements;
    public List<EffectElement> newElements;

    public final MusicItem getMusic() {
        MusicItem musicItem = this.music;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("music");
            throw null;
        }
        return musicItem;
    }

    // Bit 4 of the mask selects the default type MUSIC_DRAG.
    public DragMusicAction(BaseMuseEditor editor, EffectTrackList effectTrackList, ActionType type, int mask) {
        // When the fourth bit is set, MUSIC_DRAG is used and the type argument is never read or
        // checked, so it may be null; otherwise it must be non-null.
        super((mask & 4) != 0 ? ActionType.MUSIC_DRAG : type);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(effectTrackList, "manager");
        if ((mask & 4) == 0) {
            Intrinsics.checkNotNullParameter(type, "type");
        }
        this.editor = editor;
        this.musicManager = effectTrackList;
        this.oldElements = new ArrayList<>();
        this.newElements = new ArrayList<>();
    }

    @Override
    public void execute() {
        // Example: the fields hold timeline 1000–3000 while the editor holds 0–2000. execute sets
        // the clip to 1000–3000, stores 0–2000 in the fields and sends 1000–3000 to the editor.
        // undo then swaps the two back.
        EffectElement item = getMusic();
        EditorStruct.TimelineRange range = this.timelineRange;
        if (range == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        item.timelineStart = range.start;
        EditorStruct.TimelineRange range2 = this.timelineRange;
        if (range2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        item.timelineEnd = range2.end;
        EditorStruct.TimelineRange range3 = this.innerRange;
        if (range3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        item.innerStart = range3.start;
        EditorStruct.TimelineRange range4 = this.innerRange;
        if (range4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        item.innerEnd = range4.end;
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(getMusic().id);
        if (musicInfoOf != null) {
            // The editor's values are copied into new range objects before musicInfoOf is
            // overwritten below. Doing it the other way round would store the new ranges, and undo
            // would then change nothing.
            this.timelineRange = new EditorStruct.TimelineRange(musicInfoOf.timelineStart, musicInfoOf.timelineEnd);
            this.innerRange = new EditorStruct.TimelineRange(musicInfoOf.innerStart, musicInfoOf.innerEnd);
            musicInfoOf.timelineStart = getMusic().timelineStart;
            musicInfoOf.timelineEnd = getMusic().timelineEnd;
            musicInfoOf.innerStart = getMusic().innerStart;
            musicInfoOf.innerEnd = getMusic().innerEnd;
            this.editor.modifyMusic(musicInfoOf);
            // When the editor has no info for the id, the fields keep their values and neither the
            // editor nor the manager update runs. Only the clip's own fields change.
            this.musicManager.update(getMusic());
        }
        // This runs whether or not the editor knew the clip, so the track list always changes.
        this.musicManager.replaceTracks(this.newElements, 3);
    }

    @Override
    public String describe() {
        // The description is just the action type's text; the ranges are not part of it.
        return this.type.getDesc();
    }

    @Override
    public void undo() {
        // This is the same swap as execute. The fields now hold the pre-drag ranges, and after
        // this call they hold the dragged ones again, so a later execute redoes the drag.
        EffectElement music = getMusic();
        EditorStruct.TimelineRange range = this.timelineRange;
        if (range == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        music.timelineStart = range.start;
        EditorStruct.TimelineRange range2 = this.timelineRange;
        if (range2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineRange");
            throw null;
        }
        music.timelineEnd = range2.end;
        EditorStruct.TimelineRange range3 = this.innerRange;
        if (range3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        music.innerStart = range3.start;
        EditorStruct.TimelineRange range4 = this.innerRange;
        if (range4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("innerRange");
            throw null;
        }
        music.innerEnd = range4.end;
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(getMusic().id);
        if (musicInfoOf != null) {
            this.timelineRange = new EditorStruct.TimelineRange(musicInfoOf.timelineStart, musicInfoOf.timelineEnd);
            this.innerRange = new EditorStruct.TimelineRange(musicInfoOf.innerStart, musicInfoOf.innerEnd);
            musicInfoOf.timelineStart = getMusic().timelineStart;
            musicInfoOf.timelineEnd = getMusic().timelineEnd;
            musicInfoOf.innerStart = getMusic().innerStart;
            musicInfoOf.innerEnd = getMusic().innerEnd;
            this.editor.modifyMusic(musicInfoOf);
            this.musicManager.update(getMusic());
        }
        // Restores the element list kept for undo instead of newElements.
        this.musicManager.replaceTracks(this.oldElements, 3);
    }
}
