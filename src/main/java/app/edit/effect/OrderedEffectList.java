/*
 * Registry of color adjustments that takes ids from the shared static EffectIdCounter instead of
 * its own counter, and keeps adjustTypeIndex values ahead of any index it has seen.
 */
package app.edit.effect;

import kotlin.jvm.internal.Intrinsics;

public final class OrderedEffectList extends EffectRegistry<ColorAdjustItem> {
    public int nextOrder2 = 1;

    public OrderedEffectList() {
        super(false, 1);
    }

    @Override
    public void add(ColorAdjustItem colorAdjustItem) {
        Intrinsics.checkParameterIsNotNull(colorAdjustItem, "effect");
        colorAdjustItem.id = EffectIdCounter.nextId;
        EffectIdCounter.nextId++;
        // A non-positive index gets the next free value, while a larger explicit one moves the
        // counter past it. Starting from 1: adding 0 assigns 1, adding 5 sets the counter to 6,
        // and adding 3 leaves it at 6.
        if (colorAdjustItem.adjustTypeIndex <= 0) {
            colorAdjustItem.adjustTypeIndex = this.nextOrder2;
            this.nextOrder2++;
        } else if (colorAdjustItem.adjustTypeIndex >= this.nextOrder2) {
            this.nextOrder2 = colorAdjustItem.adjustTypeIndex + 1;
        }
        effects.put(colorAdjustItem.id, colorAdjustItem);
    }
}
