/*
 * Changes the playback speed of a picture-in-picture clip. When the resized clip would overlap
 * others on its track, it moves the clip onto a newly allocated track. execute recomputes the
 * clip's timeline end from its inner span and speed, takes the clip out of its track, checks the
 * remaining clips for overlap, and then either reinserts it at clipIndex or builds a new track.
 * undo restores originalSpeed, recomputes the end, and, if a new track was made, removes that
 * track and moves the clip back. A negative clipIndex or a null pipTrack makes both calls do
 * nothing.
 */
package app.pip.action;

import com.iqiyi.muses.model.EditorStruct;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.PipTrackList;
import app.edit.effect.VideoClip;
import app.editor.bridge.BaseMuseEditor;
import app.helpers.Helpers;
import app.util.Formats;
import kotlin.jvm.internal.Intrinsics;

public final class PipClipSpeedCommand extends Command {
  public final BaseMuseEditor editor;
  public final PipTrackList pipManager;
  public int trackIndex;
  public int clipIndex;
  public int newClipIndex;
  public float originalSpeed;
  public float speed;
  public MultiEffectItem pipTrack;
  public MultiEffectItem newTrack;
  public VideoClip pipClip;

  public PipClipSpeedCommand(BaseMuseEditor editor, PipTrackList pipManager) {
    super(ActionType.PIP_CLIP_SPEED);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(pipManager, "pipManager");
    this.editor = editor;
    this.pipManager = pipManager;
    // trackIndex defaults to 1, and both speeds default to 1.0, so an unset speed leaves the clip
    // length unchanged.
    this.trackIndex = 1;
    this.originalSpeed = 1.0F;
    this.speed = 1.0F;
  }

  @Override
  public String describe() {
    // The speed is formatted with "%.1f" to one decimal place, so 2 becomes 2.0, and is then
    // passed to the action type's format.
    Object[] as = { Helpers.formatChecked(new Object[]{speed}, 1, "%.1f",
      "java.lang.String.format(format, *args)") };
    return (Formats.format(type, as));
  }

  @Override
  public void execute() {
    MultiEffectItem pipTrack = this.pipTrack;
    if (this.clipIndex < 0 || pipTrack == null) {
      return;
    }

    editor.flushPending();
    // Example: an inner span of 3000 at speed 2 gives 1500, so a clip starting at 500 now ends at
    // 2000. The int cast drops any fraction.
    float newLength = (getPipClip().innerEnd - getPipClip().innerStart) / speed;
    getPipClip().timelineEnd = getPipClip().timelineStart + ((int) newLength);
    getPipClip().speed = speed;

    // The clip is taken out before the overlap scan so it is never compared with itself.
    pipManager.removeClip(pipTrack, getPipClip());

    // any remaining clip of the track that overlaps the clip's new span sends the clip to a new track
    boolean needNewTrack = false;
    for (VideoClip clip : pipTrack.clips) {
      // Spans are treated as half-open, so clips that only touch do not count as overlapping. For
      // example, a clip ending at 2000 does not overlap one starting at 2000.
      if (clip.timelineStart < getPipClip().timelineEnd && clip.timelineEnd > getPipClip().timelineStart) {
        needNewTrack = true;
      }
    }
    if (needNewTrack) {
      newClipIndex = 0;
      MultiEffectItem newTrack = new MultiEffectItem();
      // The clip becomes index 0 on the new track. The editor first moves it from its old track
      // and index to the new order, and only then applies the speed there.
      newTrack.order = pipManager.allocateTrackIndex();
      newTrack.addClip(getPipClip());
      pipManager.addTrack(newTrack);
      this.newTrack = newTrack;

      editor.movePipClipAt(trackIndex, clipIndex, newTrack.order, newClipIndex, getPipClip().timelineStart);
      editor.applySpeedAt(newTrack.order, newClipIndex, new EditorStruct.SpeedInfo(speed, true));
    } else {
      newClipIndex = clipIndex;
      pipManager.insertClip(pipTrack, getPipClip(), clipIndex);
      editor.applySpeedAt(trackIndex, clipIndex, new EditorStruct.SpeedInfo(speed, true));
    }
  }

  @Override
  public void undo() {
    MultiEffectItem pipTrack = this.pipTrack;
    if (this.clipIndex < 0 || pipTrack == null) {
      return;
    }

    editor.flushPending();
    // The original speed is reapplied at the clip's order and newClipIndex, that is, at the place
    // where execute left the clip.
    editor.applySpeedAt(getPipClip().order, newClipIndex, new EditorStruct.SpeedInfo(originalSpeed, true));

    float newLength = (getPipClip().innerEnd - getPipClip().innerStart) / originalSpeed;
    getPipClip().timelineEnd = getPipClip().timelineStart + ((int) newLength);
    getPipClip().speed = originalSpeed;

    MultiEffectItem newTrack = this.newTrack;
    if (newTrack != null) {
      pipManager.removeTrack(newTrack);
      // The new track is dropped from the manager and the clip detached from it before the editor
      // moves the clip back and it is reinserted at clipIndex in its old track. When no new track
      // was made, the clip never left its track, so nothing is moved.
      newTrack.removeClip(getPipClip());

      editor.movePipClipAt(newTrack.order,newClipIndex, trackIndex, clipIndex, getPipClip().timelineStart);
      pipManager.insertClip(pipTrack, getPipClip(), clipIndex);
    }
  }

  public final VideoClip getPipClip() {
    VideoClip pipClip = this.pipClip;
    if (pipClip == null) {
      Intrinsics.throwUninitializedPropertyAccessException("pipClip");
      throw null;
    }
    return pipClip;
  }
}
