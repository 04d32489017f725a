/*
 * Replaces the colour-adjust effect on one clip, addressed by clipOrder and clipPosition, and
 * swaps it back on undo. execute rebuilds fromAdjust from fromEffect and then takes one of three
 * paths. With both an old and a new effect, it modifies the effect in place under the old
 * identify. With only an old one, it removes it from the clip. With no old one, it registers
 * toAdjust in the effect map, applies it to the clip and copies its identify onto toEffect. undo
 * runs the same steps with the from and to sides swapped.
 */
package adjust;

import com.iqiyi.muses.model.MuseImageEffect.ImageEffectColorAdjust;
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.ColorAdjustItem;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectInfoMap;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 替换同一属性的滤镜
 */
public final class AdjustSwapAction extends Command {

    public final BaseMuseEditor editor;
    public final EffectInfoMap effectManager;
    public int clipOrder;
    public int clipPosition;
    public ColorAdjustItem fromEffect;
    public ColorAdjustItem toEffect;
    public ImageEffectColorAdjust fromAdjust;
    public ImageEffectColorAdjust toAdjust;

    /**
     * @param effectManager 滤镜管理对象.
     * @param editor 剪辑对象.
     */
    public AdjustSwapAction(BaseMuseEditor editor, EffectInfoMap effectManager) {
        // This command is recorded under ADJUST_ADD.
        super(ActionType.ADJUST_ADD);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(effectManager, "effectManager");
        this.editor = editor;
        this.effectManager = effectManager;
    }

    /**
     * 替换滤镜
     */
    @Override
    public void execute() {
        editor.pause();
        ColorAdjustItem colorAdjustItem = this.fromEffect;
        // fromAdjust is rebuilt from fromEffect on every execute, so a value the caller set is
        // overwritten, and a null fromEffect makes it null.
        ImageEffectColorAdjust imageEffectColorAdjust2 = this.fromAdjust = (
        colorAdjustItem == null) ?
                null : colorAdjustItem.toImageEffectColorAdjust();
        ImageEffectColorAdjust imageEffectColorAdjust3;
        if (imageEffectColorAdjust2 == null) {
        } else {
            imageEffectColorAdjust3 = this.toAdjust;
            if (imageEffectColorAdjust3 != null) {
                // Reusing the old identify lets the editor modify the effect already on the clip
                // instead of adding a second one.
                imageEffectColorAdjust3.identify = imageEffectColorAdjust2.identify;
                this.editor.modifyImageEffectToClip(this.clipOrder, this.clipPosition, imageEffectColorAdjust3, false);
            }
            // Old effect present but no new one: the swap amounts to removing the old effect from
            // the clip.
            if (imageEffectColorAdjust3 == null) {
                this.editor.removeImageEffectFromClip(this.clipOrder, this.clipPosition, imageEffectColorAdjust2);
            }
        }
        // No old effect: the new one is added rather than modified; if toAdjust is also null,
        // nothing changes.
        if (imageEffectColorAdjust2 == null) {
            ImageEffectInfo imageEffectInfo = this.toAdjust;
            if (imageEffectInfo != null) {
                this.effectManager.add(imageEffectInfo);
                this.editor.applyImageEffectToClip(this.clipOrder, this.clipPosition, imageEffectInfo);
                EffectElement effectElement = this.toEffect;
                if (effectElement != null) {
                    // identify is read after applyImageEffectToClip, so toEffect ends up with the
                    // id the applied effect carries.
                    effectElement.id = imageEffectInfo.identify;
                }
            }
        }
    }

    /**
     * 撤销替换滤镜
     */
    @Override
    public void undo() {
        editor.pause();
        ColorAdjustItem colorAdjustItem = this.toEffect;
        // Rebuilds toAdjust from toEffect the same way. The paths mirror execute: modify with
        // fromAdjust under toAdjust's identify, remove toAdjust, or add fromAdjust.
        ImageEffectColorAdjust imageEffectColorAdjust2 = this.toAdjust = (
        colorAdjustItem == null) ?
                null : colorAdjustItem.toImageEffectColorAdjust();
        ImageEffectColorAdjust imageEffectColorAdjust3;
        if (imageEffectColorAdjust2 == null) {
        } else {
            imageEffectColorAdjust3 = this.fromAdjust;
            if (imageEffectColorAdjust3 != null) {
                imageEffectColorAdjust3.identify = imageEffectColorAdjust2.identify;
                this.editor.modifyImageEffectToClip(this.clipOrder, this.clipPosition, imageEffectColorAdjust3, false);
            }
            if (imageEffectColorAdjust3 == null) {
                this.editor.removeImageEffectFromClip(this.clipOrder, this.clipPosition, imageEffectColorAdjust2);
            }
        }
        if (imageEffectColorAdjust2 == null) {
            ImageEffectInfo imageEffectInfo = this.fromAdjust;
            if (imageEffectInfo != null) {
                this.effectManager.add(imageEffectInfo);
                this.editor.applyImageEffectToClip(this.clipOrder, this.clipPosition, imageEffectInfo);
                EffectElement effectElement = this.fromEffect;
                if (effectElement != null) {
                    effectElement.id = imageEffectInfo.identify;
                }
            }
        }
    }
}
