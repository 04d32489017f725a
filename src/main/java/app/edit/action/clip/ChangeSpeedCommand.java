/*
 * Changes the playback speed of one clip on track 0 as an undoable command. execute applies a
 * curve speed to the editor and copies the curve object into the ClipVO list. undo puts back
 * either the old curve or a plain constant speed. The caller must set clipIndex, the curve strings
 * and the curve objects before execute runs.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import com.iqiyi.fry.edit.speed.CurveSpeed;
import com.iqiyi.muses.model.EditorStruct;

public final class ChangeSpeedCommand extends TransitionAwareAction {

  public final BaseMuseEditor editor4;
  public final ClipVoSync clipManager4;
  public float originalSpeed = 1.0f;
  public String originalSpeedCurve;
  public String newSpeedCurve;
  public int clipIndex;

  public CurveSpeed oldSpeedCurveObject;
  public CurveSpeed newSpeedCurveObject;

  public ChangeSpeedCommand(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
    super(editor, clipManager, uiConsumer, ActionType.CLIP_SPEED);
    this.editor4 = editor;
    this.clipManager4 = clipManager;
  }

  @Override
  public void execute() {
    super.execute();
    EditorStruct.SpeedInfo speedInfo = new EditorStruct.SpeedInfo(true, newSpeedCurve);
    editor4.applySpeedAt(0, clipIndex, speedInfo);

    // 同步更新 ClipVO
    clipManager4.setSpeedCurveAt(clipIndex, newSpeedCurveObject);
    removeInvalidTransitions();
  }

  @Override
  public void undo() {
    restoreTransitions();
    super.undo();

    EditorStruct.SpeedInfo speedInfo;
    // A null or empty saved curve string means the clip had a constant speed, so originalSpeed is
    // restored instead; e.g. a clip at 2.0x with no curve gets SpeedInfo(2.0f, true).
    if (originalSpeedCurve == null || originalSpeedCurve.length() == 0) {
      speedInfo = new EditorStruct.SpeedInfo(originalSpeed, true);
    } else {
      speedInfo = new EditorStruct.SpeedInfo(true, originalSpeedCurve);
    }
    editor4.applySpeedAt(0, clipIndex, speedInfo);

    // 同步恢复 ClipVO
    clipManager4.setSpeedCurveAt(clipIndex, oldSpeedCurveObject);
  }

  @Override
  public String describe() {
    return newSpeedCurveObject != null && newSpeedCurveObject.name != null ? newSpeedCurveObject.name : "";
  }
}
