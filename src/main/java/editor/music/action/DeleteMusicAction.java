/*
 * Deletes a music clip from the editor and from its track, and restores it on undo. capture must
 * run first: it keeps a clone of the clip, a snapshot of the manager's elements of type 3, and the
 * track that holds the clip. execute removes the clip from the editor when the editor knows its
 * id, and from that track when one was found. undo reapplies the clone to the editor, adds it back
 * to the manager and restores the snapshot.
 */
package editor.music.action;

import com.iqiyi.muses.model.EditorStruct;

import java.util.List;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectTrack2;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MultiEffectEditManager;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action to delete a music track.
 * [editor] Editor internal operations.
 * [musicManager] Effect Manager.
 * [oldMusic] Deleted effect element.
 * [originalTrack] The track where the deleted effect element resides.
 * [oldElements] Elements of the Effect Manager before deleting music.
 */
public final class DeleteMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectTrackList musicManager;
    public MusicItem oldMusic;
    public EffectTrack2 originalTrack;
    public List<? extends EffectElement> oldElements;

    public DeleteMusicAction(BaseMuseEditor editor, EffectTrackList musicManager) {
        super(ActionType.MUSIC_DELETE);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        this.editor = editor;
        this.musicManager = musicManager;
    }

    /**
     * Capture the effect element before deletion.
     */
    public final void capture(MusicItem music) {
        Intrinsics.checkNotNullParameter(music, "music");
        // The clone returned by music.clone(), not the passed item, is stored here and reapplied
        // by undo.
        MusicItem copy = music.clone();
        Intrinsics.checkNotNullParameter(copy, "<set-?>");
        this.oldMusic = copy;
        this.oldElements = this.musicManager.getEffectsOfType(3);
        // The track is looked up from the passed item before any deletion. If the lookup yields
        // null, execute skips removing the clip from a track.
        this.originalTrack = (EffectTrack2) this.musicManager.findTrackOf(music);
    }

    public final MusicItem getOldMusic() {
        MusicItem musicItem = this.oldMusic;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldMusic");
            throw null;
        }
        return musicItem;
    }

    @Override
    public void execute() {
        EffectElement oldMusic2 = getOldMusic();
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(oldMusic2.id);
        if (musicInfoOf != null) {
            this.editor.flushPending();
            this.editor.removeMusic(musicInfoOf);
        }
        EffectTrack2 effectTrack2 = this.originalTrack;
        if (effectTrack2 != null) {
            this.musicManager.removeItemFromTrack(effectTrack2, getOldMusic());
        }
    }

    @Override
    public void undo() {
        MusicItem oldMusic2 = getOldMusic();
        // The clip goes back into the editor first and into the manager second. replaceTracks then
        // sets the element list to the snapshot taken in capture.
        this.editor.flushPending();
        this.editor.applyMusic(oldMusic2.toMusicInfo());
        this.musicManager.add(oldMusic2);
        MultiEffectEditManager manager = this.musicManager;
        List<? extends EffectElement> list = this.oldElements;
        if (list != null) {
            manager.replaceTracks(list, oldMusic2.type);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("oldElements");
            throw null;
        }
    }
}
