/*
 * Sets a music clip's volume and restores the previous one on undo. music, newVolume and oldVolume
 * must be set first, and both volumes default to 100. Each call writes the volume onto the clip,
 * sends it to the editor by clip id and passes the clip to the registry's update.
 */
package editor.music.action;

import app.util.Formats;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectRegistry;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeMusicAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectRegistry<MusicItem> musicManager;
    public MusicItem music;
    public int newVolume;
    public int oldVolume;

    public VolumeMusicAction(BaseMuseEditor editor, EffectRegistry<MusicItem> effectRegistry) {
        super(ActionType.MUSIC_VOLUME);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(effectRegistry, "musicManager");
        this.editor = editor;
        this.musicManager = effectRegistry;
        this.newVolume = 100;
        this.oldVolume = 100;
    }

    @Override
    public void execute() {
        MusicItem musicItem = this.music;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("music");
            throw null;
        }
        // newVolume is written onto the clip before the editor and registry calls, so the registry
        // receives the clip with its new volume.
        int i = this.newVolume;
        musicItem.volume = i;
        this.editor.updateVolume(i, musicItem.id);
        this.musicManager.update(this.music);
    }

    @Override
    public String describe() {
        // The label is built from the action type and newVolume, so a step to 80 is described with
        // 80 even when shown for undo.
        return Formats.format(this.type, Integer.valueOf(this.newVolume));
    }

    @Override
    public void undo() {
        MusicItem musicItem = this.music;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("music");
            throw null;
        }
        // If oldVolume was never set, undo leaves the clip at the default of 100.
        int i = this.oldVolume;
        musicItem.volume = i;
        this.editor.updateVolume(i, musicItem.id);
        this.musicManager.update(this.music);
    }

    public final MusicItem getMusic() {
        MusicItem musicItem = this.music;
        if (musicItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("music");
            throw null;
        }
        return musicItem;
    }
}
