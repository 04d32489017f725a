/*
 * Splits one image effect into two at an offset from its start. execute shortens the first item to
 * end splitOffset after its start and pushes that change to the registry and, if present, to the
 * editor. It then adds the second item to both. undo stretches the first item to the second item's
 * end and removes the second item from the registry and the editor. The caller sets splitOffset,
 * firstEffect and secondEffect before execute, and the second item's id and range are used as
 * given.
 */
package app.music.command;

import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectRegistry;
import app.edit.effect.SpecialEffectItem;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEffectSplitCommand extends Command {
  public final BaseMuseEditor editor;
  public final EffectRegistry<SpecialEffectItem> effectManager;
  public int splitOffset;
  public SpecialEffectItem firstEffect;
  public SpecialEffectItem secondEffect;

  public ImageEffectSplitCommand(BaseMuseEditor editor, EffectRegistry<SpecialEffectItem> effectManager) {
    super(ActionType.SPECIAL_SPLIT);
    Intrinsics.checkNotNullParameter(editor, "editor");
    Intrinsics.checkNotNullParameter(effectManager, "effectManager");
    this.editor = editor;
    this.effectManager = effectManager;
  }

  public final SpecialEffectItem getFirstEffect() {
    SpecialEffectItem effect = this.firstEffect;
    if (effect == null) {
      Intrinsics.throwUninitializedPropertyAccessException("firstEffect");
      throw null;
    }
    return effect;
  }

  public final SpecialEffectItem getSecondEffect() {
    SpecialEffectItem effect = this.secondEffect;
    if (effect == null) {
      Intrinsics.throwUninitializedPropertyAccessException("secondEffect");
      throw null;
    }
    return effect;
  }

  @Override
  public void execute() {
    SpecialEffectItem firstEffect = getFirstEffect();
    // Example: a start of 1000 with splitOffset 1500 gives an end of 2500.
    firstEffect.timelineEnd = firstEffect.timelineStart + splitOffset;
    effectManager.update(firstEffect);

    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(firstEffect.id);
    if (effectInfo != null) {
      // The editor receives a fresh external form of the item; the looked-up info only decides
      // whether a modify happens.
      editor.modifyImageEffect(firstEffect.toExternalInfo());
    }

    SpecialEffectItem secondEffect = getSecondEffect();
    effectManager.add(secondEffect);
    editor.applyImageEffect(secondEffect.toExternalInfo());
  }

  @Override
  public void undo() {
    SpecialEffectItem firstEffect = getFirstEffect();
    // The first item's end is restored from the second item's end, not from a saved value.
    // Example: if the second item ends at 4000, the first runs 1000–4000 again.
    firstEffect.timelineEnd = getSecondEffect().timelineEnd;
    effectManager.update(firstEffect);

    MuseImageEffect.ImageEffectInfo effectInfo = editor.getImageEffectOf(firstEffect.id);
    if (effectInfo != null) {
      editor.modifyImageEffect(firstEffect.toExternalInfo());
    }

    SpecialEffectItem secondEffect = getSecondEffect();
    effectManager.remove(secondEffect);

    // The second effect is removed from the editor only when the editor holds one with its id.
    MuseImageEffect.ImageEffectInfo splitEffectInfo = editor.getImageEffectOf(secondEffect.id);
    if (splitEffectInfo != null) {
      editor.removeImageEffect(splitEffectInfo);
    }
  }
}
