/*
 * Base for music effect commands. It holds the editor and a music item, and offers a guard that
 * reports whether the editor has music info for the item's id. Subclasses set music before running
 * and call isMusicMissing first so they can stop early.
 */
package app.music.command;

import android.util.Log;

import com.iqiyi.muses.model.EditorStruct;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MusicItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public abstract class MusicEffectCommand extends Command {
  public final BaseMuseEditor editor;
  public MusicItem music;

  public MusicEffectCommand(BaseMuseEditor editor, ActionType type) {
    super(type);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(type, "type");
    this.editor = editor;
  }

  public final MusicItem getMusic() {
    MusicItem music = this.music;
    if (music == null) {
      Intrinsics.throwUninitializedPropertyAccessException("music");
      throw null;
    }
    return music;
  }

  /**
   * Returns true and logs a warning when the editor has no music with the item's id. getMusic
   * throws if music was never set.
   */
  public final boolean isMusicMissing() {
    EditorStruct.MusicInfo musicInfo = editor.getMusicInfoOf(getMusic().id);
    if (musicInfo == null) {
      Log.w("SPMusicEffectCommand", "doEdit: SPMusicFadeInEffectAddCommand execute failed, because there is no music added");
      return true;
    }
    return false;
  }
}
