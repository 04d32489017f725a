/*
 * Sets a volume fade on one music clip as an undoable command. applyFade fetches the clip's
 * existing volume-fade effect from the editor, rewrites it and writes it back. execute and undo
 * each push one stored pair of durations through applyFade, then copy the same pair into the music
 * item and the track list. The four duration fields are public and are not filled here, so the
 * caller must set them before either call.
 */
package app.music.command;

import android.util.Log;

import com.iqiyi.muses.model.MuseAudioEffect;

import app.edit.action.ActionType;
import app.edit.effect.EffectTrackList;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 设置音乐淡入
 */
public final class FadeInMusicCommand extends MusicEffectCommand {

    /**
     * Track list that receives the music item after each execute or undo, so its copy of the clip
     * matches the editor.
     */
    public final EffectTrackList musicManager;

    public int undoFadeInDuration;
    public int undoFadeOutDuration;
    public int fadeInDuration;
    public int fadeOutDuration;

    public FadeInMusicCommand(EffectTrackList musicManager,
                              BaseMuseEditor editor) {
        super(editor, ActionType.SPECIAL_MUSIC_MODIFY_FADE_IN);
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        Intrinsics.checkNotNullParameter(editor, "editor");

        this.musicManager = musicManager;
    }

    public final void applyFade(int begin, int end) {
        // Only an existing volume-fade effect is rewritten. If the lookup returns another kind or
        // nothing, the method logs and returns without touching the editor, and execute or undo
        // still update the music item.
        MuseAudioEffect.AudioEffectVolumeFade effect = null;
        MuseAudioEffect.AudioEffectInfo effectInfo = editor.getAudioEffectOfClip(false, getMusic().order, 0, 69000);
        if (effectInfo instanceof MuseAudioEffect.AudioEffectVolumeFade) {
            effect = (MuseAudioEffect.AudioEffectVolumeFade) effectInfo;
        }

        if (effect == null) {
            Log.w("SPMusicEffectCommand", "doEdit: SPFadeInEffectModifyCommand execute failed with no effect before");
            return;
        }
        // The fade covers the clip's whole timeline span and goes 0 → 100 → 0; begin and end set
        // how long the rise and the fall last.
        effect.setEffectStartOffset(getMusic().timelineStart);
        effect.setEffectEndOffset(getMusic().timelineEnd);
        effect.setStartVolume(0);
        effect.setMiddleVolume(100);
        effect.setEndVolume(0);
        effect.setFadeInDuration(begin);
        effect.setFadeOutDuration(end);

        editor.modifyAudioEffectOfClip(false, getMusic().order, 0, effect);
    }

    @Override
    public void undo() {
        applyFade(fadeInDuration, fadeOutDuration);
        this.getMusic().startOffset = fadeInDuration;
        this.getMusic().endFade = fadeOutDuration;
        musicManager.update(this.getMusic());
    }

    @Override
    public void execute() {
        applyFade(undoFadeInDuration, undoFadeOutDuration);
        this.getMusic().startOffset = undoFadeInDuration;
        this.getMusic().endFade = undoFadeOutDuration;
        musicManager.update(this.getMusic());
    }
}
