/*
 * Toggles a left-right or up-down flip on one clip as an undoable command. execute first checks
 * the clip's current flip effects. If one has the same flipType, it is removed from both the
 * editor and the EffectInfoMap; otherwise imageEffectInfo is added to both. undo reconciles the
 * clip with flipList, the flips saved for this command. It removes current flips whose type has no
 * match in flipList and adds back saved flips whose type was not on the clip.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectInfoMap;
import app.editor.bridge.BaseMuseEditor;
import app.helper.AppHelperKt;
import app.util.Formats;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MirrorCanvasCommand extends Command {
  
  public final BaseMuseEditor editor;
  public final EffectInfoMap imageEffectManager;

  public int flipType;
  public int clipIndex;
  public int trackIndex;

  public MuseImageEffect.ImageEffectInfo imageEffectInfo;
  public List<? extends MuseImageEffect.ImageEffectFlip> flipList;

  public MirrorCanvasCommand(BaseMuseEditor editor, EffectInfoMap imageEffectManager) {
    super(ActionType.CANVAS_MIRROR);
    this.editor = editor;
    this.imageEffectManager = imageEffectManager;
  }

  @Override
  public void execute() {
    EffectVideoClip effectVideoClip = editor.getClip(trackIndex, clipIndex);
    Iterable flipEffects = effectVideoClip == null ? null : AppHelperKt.getFlipEffects(effectVideoClip);
    if (flipEffects != null) {
      Iterable effects = flipEffects;
      Iterator iterator = effects.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        MuseImageEffect.ImageEffectFlip flip = (MuseImageEffect.ImageEffectFlip) element;
        // Only the first flip of a matching type is removed. The early return keeps
        // imageEffectInfo from being added, so running again with the same flipType turns the flip
        // off.
        if (flip.flipType == flipType) {
          editor.removeImageEffectFromClip(trackIndex, clipIndex, flip);
          imageEffectManager.remove(flip);
          return;
        }
      }
    }

    MuseImageEffect.ImageEffectInfo imageEffectInfo = this.imageEffectInfo;
    if (imageEffectInfo != null) {
      imageEffectManager.add(imageEffectInfo);
      editor.applyImageEffectToClip(trackIndex, clipIndex, imageEffectInfo);
    }
  }

  @Override
  public String describe() {
    // flipType 0 is labelled as a left-right flip and any other value as an up-down flip.
    return Formats.format(type, new Object[]{flipType == 0 ? "左右" : "上下"});
  }

  @Override
  public void undo() {
    EffectVideoClip effectVideoClip = editor.getClip(trackIndex, clipIndex);
    Iterable flipEffects = effectVideoClip == null ? null : AppHelperKt.getFlipEffects(effectVideoClip);
    if (flipEffects != null) {
      Iterable effects = flipEffects;
      Iterator iterator = effects.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        MuseImageEffect.ImageEffectFlip flip = (MuseImageEffect.ImageEffectFlip) element;
        // Collects the saved flips that share this current flip's type; a null flipList counts as
        // no match.
        List sameTypeFlips;
        if (flipList == null) {
          sameTypeFlips = null;
        } else {
          Iterable candidates = (Iterable) flipList;
          Collection matched = new ArrayList<>();
          Iterator iterator1 = candidates.iterator();
          while (iterator1.hasNext()) {
            Object candidate = iterator1.next();
            MuseImageEffect.ImageEffectFlip candidateFlip = (MuseImageEffect.ImageEffectFlip) candidate;
            if (candidateFlip.flipType == flip.flipType) {
              matched.add(candidate);
            }
          }
          sameTypeFlips = (List) matched;
        }
        List list = sameTypeFlips;
        // A current flip whose type is absent from flipList was not there before, so it is
        // removed; flips whose type is present stay on the clip.
        if ((list == null || list.isEmpty()) == true) {
          editor.removeImageEffectFromClip(trackIndex, clipIndex, flip);
          imageEffectManager.remove(flip);
        }
      }
    }

    Iterable flips = flipList;
    if (flips != null) {
      Iterable effects = flips;
      Iterator iterator = effects.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        MuseImageEffect.ImageEffectFlip flip = (MuseImageEffect.ImageEffectFlip) element;
        List sameTypeFlips;
        // Matches against flipEffects, the list fetched at the start of undo, so a saved flip is
        // added back only if its type was not found there.
        if (flipEffects == null) {
          sameTypeFlips = null;
        } else {
          Iterable candidates = flipEffects;
          Collection matched = new ArrayList<>();
          Iterator iterator1 = candidates.iterator();
          while (iterator1.hasNext()) {
            Object candidate = iterator1.next();
            MuseImageEffect.ImageEffectFlip candidateFlip = (MuseImageEffect.ImageEffectFlip) candidate;
            if (candidateFlip.flipType == flip.flipType) {
              matched.add(candidate);
            }
          }
          sameTypeFlips = (List) matched;
        }
        List list = sameTypeFlips;
        if ((list == null || list.isEmpty()) == true) {
          imageEffectManager.add(flip);
          editor.applyImageEffectToClip(trackIndex, clipIndex, flip);
        }
      }
    }
  }
}
