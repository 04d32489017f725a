/*
 * Swaps one music clip for another in its track and in the editor, and swaps back on undo. Both
 * directions remove the audio effect found at the outgoing clip's order. They then send the
 * incoming clip's info to the editor through modifyMusic. newMusic and oldMusic must be set before
 * either call, or the getters throw. audioTrack may stay null, in which case the track list is
 * left as it is.
 */
package editor.music.action;

import com.iqiyi.muses.model.MuseAudioEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectTrack2;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action to replace a music track.
 * [editor] Editor internal operations.
 * [musicManager] Effect Manager.
 * [oldMusic] Replaced effect element.
 * [newMusic] Replacement effect element.
 * [audioTrack] The music track where the effect element resides.
 */
public final class ReplaceMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectTrackList musicManager;
    public MusicItem oldMusic;
    public MusicItem newMusic;
    public EffectTrack2 audioTrack;

    public final MusicItem getNewMusic() {
        MusicItem musicItem = this.newMusic;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newMusic");
            throw null;
        }
        return musicItem;
    }

    public final MusicItem getOldMusic() {
        MusicItem musicItem = this.oldMusic;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldMusic");
            throw null;
        }
        return musicItem;
    }

    public ReplaceMusicAction(BaseMuseEditor editor, EffectTrackList musicManager) {
        super(ActionType.MUSIC_REPLACE);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        this.editor = editor;
        this.musicManager = musicManager;
    }

    @Override
    public void execute() {
        MusicItem newMusic2 = getNewMusic();
        EffectTrack2 effectTrack2 = this.audioTrack;
        if (effectTrack2 != null) {
            this.musicManager.replaceItem(effectTrack2, getOldMusic(), getNewMusic());
        }
        this.editor.flushPending();
        // The effect is looked up at the old clip's order. Only an effect found there is removed;
        // otherwise the editor's effects are untouched.
        EffectElement element = getOldMusic();
        MuseAudioEffect.AudioEffectInfo audioEffectOfClip = this.editor.getAudioEffectOfClip(false, element.order, 0, 69000);
        if (audioEffectOfClip != null) {
            this.editor.removeAudioEffectFromClip(false, element.order, 0, audioEffectOfClip);
        }
        this.editor.modifyMusic(newMusic2.toMusicInfo());
    }

    @Override
    public void undo() {
        EffectTrack2 effectTrack2 = this.audioTrack;
        if (effectTrack2 != null) {
            this.musicManager.replaceItem(effectTrack2, getNewMusic(), getOldMusic());
        }
        MusicItem oldMusic2 = getOldMusic();
        this.editor.flushPending();
        // This mirrors execute: the effect at the new clip's order is removed before the old
        // clip's info goes back to the editor.
        EffectElement element = getNewMusic();
        MuseAudioEffect.AudioEffectInfo audioEffectOfClip = this.editor.getAudioEffectOfClip(false, element.order, 0, 69000);
        if (audioEffectOfClip != null) {
            this.editor.removeAudioEffectFromClip(false, element.order, 0, audioEffectOfClip);
        }
        this.editor.modifyMusic(oldMusic2.toMusicInfo());
    }
}
