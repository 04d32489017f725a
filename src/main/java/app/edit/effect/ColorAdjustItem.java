/*
 * Holds one color adjustment effect: its time span, the target it applies to, and eight float
 * settings with opacity starting at 1. toImageEffectColorAdjust copies these into the editor's
 * image effect model, and getAdjustValue reads one setting by AdjustType, scaled by 100 for
 * display. clone copies every field, and the name is built from adjustTypeIndex instead of being
 * stored.
 */
package app.edit.effect;

import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.panel.AdjustType;
import kotlin.jvm.internal.Intrinsics;

public final class ColorAdjustItem extends EffectElement {
    public int applyTargetType;

    public float opacity;

    public float exposure;

    public float hue;
    public float saturation;
    public float luminance;
    public float contrast;
    public float sharpen;
    public float colorTemperature;
    public int adjustTypeIndex;

    public ColorAdjustItem(int applyTargetType) {
        // The type code goes to EffectElement; opacity is set to 1 so a new adjustment starts
        // fully applied, while every other setting starts at 0.
        super(6);
        this.applyTargetType = applyTargetType;
        opacity = 1f;
    }

    public final MuseImageEffect.ImageEffectColorAdjust toImageEffectColorAdjust() {
        MuseImageEffect.ImageEffectColorAdjust imageEffectColorAdjust = new MuseImageEffect.ImageEffectColorAdjust();
        // The effect id becomes the model's identify, so the editor entry stays tied to this item.
        imageEffectColorAdjust.identify = id;
        imageEffectColorAdjust.timelineStart = timelineStart;
        imageEffectColorAdjust.timelineEnd = timelineEnd;
        imageEffectColorAdjust.applyTargetType = applyTargetType;
        imageEffectColorAdjust.opacity = opacity;
        imageEffectColorAdjust.exposure = exposure;
        imageEffectColorAdjust.hue = hue;
        imageEffectColorAdjust.saturation = saturation;
        imageEffectColorAdjust.luminance = luminance;
        imageEffectColorAdjust.contrast = contrast;
        imageEffectColorAdjust.sharpen = sharpen;
        // colorTemperature is the only field whose name changes, becoming the model's cct.
        imageEffectColorAdjust.cct = colorTemperature;
        return imageEffectColorAdjust;
    }

    public final float getAdjustValue(AdjustType adjustType) {
        Intrinsics.checkNotNullParameter(adjustType, "adjustType");
        // Stays 0 for any AdjustType that no case below matches.
        float progress = 0.0f;
        switch (adjustType) {
            case Opacity:
                progress = opacity;
                break;
            case Exposure:
                progress = exposure;
                break;
            case Saturation:
                progress = saturation;
                break;
            case Contrast:
                progress = this.contrast;
                break;
            case Sharpen:
                progress = this.sharpen;
                break;
            case Hue:
                progress = hue;
                break;
            case Luminance:
                progress = this.luminance;
                break;
            case Cct:
                progress = this.colorTemperature;
                break;

        }
        // Example: opacity 1 returns 100, and a saturation of -0.25 returns -25.
        return progress * 100;
    }

    @Override
    public ColorAdjustItem clone() {
        // Creates a new object instead of using Object.clone, so applyTargetType goes through the
        // constructor and every other field is copied by hand.
        ColorAdjustItem ret = new ColorAdjustItem(this.applyTargetType);
        ret.id = this.id;
        ret.adjustTypeIndex = this.adjustTypeIndex;
        ret.order = this.order;
        ret.timelineStart = this.timelineStart;
        ret.timelineEnd = this.timelineEnd;
        ret.opacity = this.opacity;
        ret.exposure = this.exposure;
        ret.hue = this.hue;
        ret.saturation = this.saturation;
        ret.luminance = this.luminance;
        ret.contrast = this.contrast;
        ret.sharpen = this.sharpen;
        ret.colorTemperature = this.colorTemperature;
        return ret;
    }

    @Override
    public String getName() {
        // The name is the fixed prefix followed by the index, e.g. index 3 gives the prefix plus
        // "3".
        return Intrinsics.stringPlus("调节", Integer.valueOf(adjustTypeIndex));
    }

    // the name is derived from the adjust type index, so it is not stored
    @Override
    public void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
    }
}
