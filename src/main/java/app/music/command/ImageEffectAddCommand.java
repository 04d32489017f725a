/*
 * Adds an image effect as an undoable command. execute registers the item in the effect registry
 * and applies its external form to the editor, and undo removes it from both. The effect field
 * must be set before either call, because getEffect throws while it is null.
 */
package app.music.command;

import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectRegistry;
import app.edit.effect.SpecialEffectItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEffectAddCommand extends Command {
  public final BaseMuseEditor editor;
  public final EffectRegistry<SpecialEffectItem> effectManager;
  public SpecialEffectItem effect;

  public ImageEffectAddCommand(
    BaseMuseEditor editor, EffectRegistry<SpecialEffectItem> effectManager, ActionType type) {
    super(type);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(effectManager, "effectManager");
    Intrinsics.checkNotNullParameter(type, "type");
    this.editor = editor;
    this.effectManager = effectManager;
  }

  /**
   * Returns the effect, or throws Kotlin's uninitialized-property exception when none was
   * assigned.
   */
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
    effectManager.add(getEffect());
    editor.applyImageEffect(getEffect().toExternalInfo());
  }

  @Override
  public void undo() {
    effectManager.remove(getEffect());
    // Undo looks up the editor's copy by the item's id instead of rebuilding it, and removes it
    // from the editor only when one is found.
    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(getEffect().id);
    if (effectInfo != null) {
      editor.removeImageEffect(effectInfo);
    }
  }
}
