/*
 * Adds a volume fade to a music clip and records the fade lengths on the music item. execute
 * builds a fade effect from the music's timeline span and the stored fadeInLength and
 * fadeOutLength. It applies the effect to the clip at the music's order, copies the lengths into
 * the item and updates the track list. undo removes that effect and sets both recorded values to
 * zero.
 */
package app.music.command;

import android.util.Log;

import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseAudioEffect;

import app.edit.action.ActionType;
import app.edit.effect.EffectTrackList;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class MusicFadeInCommand extends MusicEffectCommand {
  public final EffectTrackList musicManager;
  public int fadeOutLength;
  public int fadeInLength;

  public MusicFadeInCommand(EffectTrackList musicManager, BaseMuseEditor editor) {
    super(editor, ActionType.SPECIAL_MUSIC_ADD_FADE_IN);
    Intrinsics.checkNotNullParameter(musicManager, "musicManager");
    Intrinsics.checkNotNullParameter(editor, "editor");
    this.musicManager = musicManager;
  }

  @Override
  public void execute() {
    if (isMusicMissing()) return;

    EditorStruct.MusicInfo musicInfo = editor.getMusicInfoOf(getMusic().id);
    if (musicInfo == null) return;

    MuseAudioEffect.AudioEffectInfo existingEffect =
      editor.getAudioEffectOfClip(false, musicInfo.order, 0, 69000);
    if (existingEffect != null) {
      Log.w("SPMusicEffectCommand", "doEdit; There has already been a fadeIn effect");
      return;
    }

    // The music's timeline start and end and the two stored fade lengths are passed as given,
    // positioned among the other constructor arguments.
    MuseAudioEffect.AudioEffectVolumeFade effect = new JDOKBGMEffect(
      0, 0, musicInfo.timelineStart, musicInfo.timelineEnd,
      0, 100, 0, 0, fadeInLength, fadeOutLength,131
    ).toVolumeFadeEffect(69000);
    editor.applyAudioEffectToClip(false, musicInfo.order, 0, effect);
    // The fade-in length goes into startOffset and the fade-out length into endFade; undo clears
    // both to 0.
    getMusic().startOffset = fadeInLength;
    getMusic().endFade = fadeOutLength;
    musicManager.update(getMusic());
  }

  @Override
  public void undo() {
    if (isMusicMissing()) return;

    MuseAudioEffect.AudioEffectInfo effect =
      editor.getAudioEffectOfClip(false, getMusic().order, 0, 69000);
    // When no effect is found, undo logs a warning and leaves the item and the track list
    // unchanged.
    if (effect == null) {
      Log.w("SPMusicEffectCommand", "undoEdit; SPFadeInEffectAddCommand execute failed, because there is no fadeIn effect");
      return ;
    }

    editor.removeAudioEffectFromClip(false, getMusic().order, 0, effect);
    getMusic().startOffset = 0;
    getMusic().endFade = 0;
    musicManager.update(getMusic());
  }
}
