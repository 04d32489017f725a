/*
 * Removes an image effect as an undoable command, mirroring the add command. execute drops the
 * item from the registry and, if the editor still holds an effect with its id, from the editor
 * too. undo adds the item back and reapplies its external info. setEffect must be called first,
 * because every action reads the item through getEffect, which throws while it is null.
 */
package app.music.command;

import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectRegistry;
import app.edit.effect.SpecialEffectItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEffectDeleteCommand extends Command {
  public final BaseMuseEditor editor;
  public final EffectRegistry<SpecialEffectItem> effectManager;
  public SpecialEffectItem effect;

  public ImageEffectDeleteCommand(BaseMuseEditor editor, EffectRegistry<SpecialEffectItem> effectManager) {
    super(ActionType.SPECIAL_DELETE);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(effectManager, "effectManager");
    this.editor = editor;
    this.effectManager = effectManager;
  }

  /**
   * Null is rejected here, so once set the effect stays non-null.
   */
  public final void setEffect(SpecialEffectItem effect) {
    Intrinsics.checkNotNullParameter(effect, "effect");
    Intrinsics.checkNotNullParameter(effect, "<set-?>");
    this.effect = effect;
  }

  @Override
  public void undo() {
    effectManager.add(getEffect());
    editor.applyImageEffect(getEffect().toExternalInfo());
  }

  public final SpecialEffectItem getEffect() {
    SpecialEffectItem effect = this.effect;
    if (effect == null) {
      Intrinsics.throwUninitializedPropertyAccessException("effect");
      throw null;
    }
    return effect;
  }

  @Override
  public void execute() {
    // The registry entry is removed first and unconditionally. The editor lookup below only
    // decides whether the editor side needs removing as well.
    effectManager.remove(getEffect());
    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(getEffect().id);
    if (effectInfo != null) {
      editor.removeImageEffect(effectInfo);
    }
  }
}
