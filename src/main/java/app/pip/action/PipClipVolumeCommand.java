/*
 * Sets the volume of a picture-in-picture clip. execute writes newVolume to the clip item and to
 * the editor at trackIndex and clipIndex, and undo writes oldVolume the same way. Both volumes
 * default to 100, and pipClip must be set first or either call throws.
 */
package app.pip.action;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;
import app.util.Formats;
import kotlin.jvm.internal.Intrinsics;

public final class PipClipVolumeCommand extends Command {
  public final BaseMuseEditor editor;
  public int trackIndex;
  public int clipIndex;
  public int newVolume;
  public int oldVolume;
  public VideoClip pipClip;

  public PipClipVolumeCommand(BaseMuseEditor editor) {
    super(ActionType.PIP_CLIP_VOLUME);
    Intrinsics.checkNotNullParameter(editor, "editor");
    this.editor = editor;
    this.newVolume = 100;
    this.oldVolume = 100;
  }

  @Override
  public String describe() {
    // The new volume is the single argument passed to the action type's format.
    Object[] as = { newVolume };
    return (Formats.format(type, as));
  }

  @Override
  public void execute() {
    VideoClip pipClip = this.pipClip;
    if (pipClip == null) {
      Intrinsics.throwUninitializedPropertyAccessException("pipClip");
      throw null;
    }
    // The item is updated before the editor call, so if the editor call throws, the item already
    // holds the new volume.
    pipClip.volume = newVolume;
    editor.setBackgroundMusicVolume(trackIndex, clipIndex, newVolume);
  }

  @Override
  public void undo() {
    VideoClip pipClip = this.pipClip;
    if (pipClip == null) {
      Intrinsics.throwUninitializedPropertyAccessException("pipClip");
      throw null;
    }
    pipClip.volume = oldVolume;
    editor.setBackgroundMusicVolume(trackIndex, clipIndex, oldVolume);
  }
}
