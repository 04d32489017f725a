/*
 * Swaps the resource behind an existing image effect while keeping its identity. execute gives the
 * new item the old item's id, writes the new path and resource id into the editor's external
 * effect with that id, and updates the registry with the new item. undo writes the old item's path
 * and resource id back and updates the registry with the old item. oldEffect and newEffect must
 * both be set first, since their getters throw while null.
 */
package app.music.command;

import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectRegistry;
import app.edit.effect.SpecialEffectItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEffectReplaceCommand extends Command {
  public final BaseMuseEditor editor;
  public final EffectRegistry<SpecialEffectItem> effectManager;
  public SpecialEffectItem oldEffect;
  public SpecialEffectItem newEffect;

  public ImageEffectReplaceCommand(BaseMuseEditor editor, EffectRegistry<SpecialEffectItem> effectManager) {
    super(ActionType.SPECIAL_REPLACE);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(effectManager, "effectManager");
    this.editor = editor;
    this.effectManager = effectManager;
  }

  @Override
  public void execute() {
    SpecialEffectItem e = getNewEffect();
    // Copying the id lets the registry update treat the new item as the same entry, and lets undo
    // find the editor effect under the same id.
    e.id = getOldEffect().id;

    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(getOldEffect().id);
    // Only the external variant carries a path and resource id. Any other kind of effect info, or
    // none at all, leaves the editor unchanged, while the registry is still updated.
    MuseImageEffect.ImageEffectExternal externalEffect =
      effectInfo instanceof MuseImageEffect.ImageEffectExternal ? (MuseImageEffect.ImageEffectExternal) effectInfo : null;
    if (externalEffect != null) {
      externalEffect.path = (getNewEffect().path != null ? getNewEffect().path : null);
      // The editor stores the resource id as the string form of the item's resId.
      externalEffect.musesResId = String.valueOf(getNewEffect().resId);
      editor.modifyImageEffect(externalEffect);
    }
    effectManager.update(getNewEffect());
  }

  @Override
  public void undo() {
    SpecialEffectItem e = getNewEffect();
    e.id = getOldEffect().id;

    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(getNewEffect().id);
    MuseImageEffect.ImageEffectExternal externalEffect =
      effectInfo instanceof MuseImageEffect.ImageEffectExternal ? (MuseImageEffect.ImageEffectExternal) effectInfo : null;
    if (externalEffect != null) {
      externalEffect.path = (getOldEffect().path != null ? getOldEffect().path : null);
      externalEffect.musesResId = String.valueOf(getOldEffect().resId);
      editor.modifyImageEffect(externalEffect);
    }
    effectManager.update(getOldEffect());
  }

  public final SpecialEffectItem getNewEffect() {
    SpecialEffectItem effect = this.newEffect;
    if (effect == null) {
      Intrinsics.throwUninitializedPropertyAccessException("newEffect");
      throw null;
    }
    return effect;
  }

  public final SpecialEffectItem getOldEffect() {
    SpecialEffectItem effect = this.oldEffect;
    if (effect == null) {
      Intrinsics.throwUninitializedPropertyAccessException("oldEffect");
      throw null;
    }
    return effect;
  }
}
