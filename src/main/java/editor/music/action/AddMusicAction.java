/*
 * Adds a music clip to an effect track and to the editor as one undoable step, and undo takes it
 * out of both again. bindMusic must run before execute or undo, because it sets the clip, track
 * and index that the getters read. It also snapshots the manager's elements of the track's type so
 * undo can restore them. Both execute and undo call flushPending on the editor before changing its
 * music.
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
import app.edit.effect.TimelineGroup;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action to add a music track.
 * [editor] Editor internal operations.
 * [musicManager] Effect Manager.
 * [musicItem] Effect element to add.
 * [audioTrack] Effect track.
 * [trackIndex] Index at which the music is added to its track.
 * [oldElements] Elements of the Effect Manager before adding music.
 */
public final class AddMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectTrackList musicManager;
    public MusicItem musicItem;
    public EffectTrack2 audioTrack;
    public int trackIndex;
    public List<? extends EffectElement> oldElements;

    /**
     * Throws when bindMusic has not run yet, so execute and undo stop at once instead of passing a
     * null clip on to the editor or manager.
     */
    public final MusicItem getMusicItem() {
        MusicItem musicItem = this.musicItem;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newMusic");
            throw null;
        }
        return musicItem;
    }

    public final EffectTrack2 getAudioTrack() {
        EffectTrack2 effectTrack2 = this.audioTrack;
        if (effectTrack2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicTrackItem");
            throw null;
        }
        return effectTrack2;
    }

    // Bit 4 of the mask selects the default type MUSIC_ADD.
    public AddMusicAction(BaseMuseEditor editor, EffectTrackList effectTrackList, ActionType type, int mask) {
        // With mask 5 the fourth bit is set, so the passed type is ignored and MUSIC_ADD is used,
        // even when the type is null. With mask 0 the type is passed on and must be non-null,
        // since the three-argument constructor checks it.
        this(editor, effectTrackList, (mask & 4) != 0 ? ActionType.MUSIC_ADD : type);
    }

    /**
     * Set the music and track to be added.
     */
    public final void bindMusic(EffectTrack2 track, MusicItem item, int index) {
        Intrinsics.checkNotNullParameter(track, "audioTrack");
        Intrinsics.checkNotNullParameter(item, "musicItem");
        Intrinsics.checkNotNullParameter(track, "<set-?>");
        this.audioTrack = track;
        Intrinsics.checkNotNullParameter(item, "<set-?>");
        this.musicItem = item;
        this.trackIndex = index;
        // The snapshot is taken at bind time, before execute adds the clip, so it lists the track
        // type's elements without the new clip; undo hands it to replaceTracks.
        this.oldElements = this.musicManager.getEffectsOfType(track.type);
    }

    public AddMusicAction(BaseMuseEditor editor, EffectTrackList musicManager, ActionType type) {
        super(type);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        Intrinsics.checkNotNullParameter(type, "type");
        this.editor = editor;
        this.musicManager = musicManager;
    }

    @Override
    public void execute() {
        MusicItem item = getMusicItem();
        // A TimelineGroup track is not given the clip through addItemToTrack, but the editor still
        // receives the music below.
        if (!(getAudioTrack() instanceof TimelineGroup)) {
            this.musicManager.addItemToTrack(getAudioTrack(), item, this.trackIndex);
        }
        this.editor.flushPending();
        this.editor.applyMusic(item.toMusicInfo());
    }

    @Override
    public void undo() {
        EffectElement musicItem = getMusicItem();
        // Only a clip the editor still knows by id is removed from it; if the lookup returns null
        // the editor is left unchanged and undo carries on.
        EditorStruct.MusicInfo musicInfoOf = this.editor.getMusicInfoOf(musicItem.id);
        if (musicInfoOf != null) {
            this.editor.flushPending();
            this.editor.removeMusic(musicInfoOf);
        }
        // The clip is removed from the track first. Replacing that type's tracks with the
        // bind-time snapshot then brings the list back to how bindMusic saw it.
        this.musicManager.removeItemFromTrack(getAudioTrack(), (MusicItem) musicItem);
        MultiEffectEditManager manager = this.musicManager;
        List<? extends EffectElement> list = this.oldElements;
        if (list != null) {
            manager.replaceTracks(list, getAudioTrack().type);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("oldElements");
            throw null;
        }
    }
}
