/*
 * Registry of special effects whose add takes each id from the shared static EffectIdCounter
 * rather than this registry's counter, and never assigns an order.
 */
package app.edit.effect;

import kotlin.jvm.internal.Intrinsics;

public final class SparseEffectAdder extends EffectRegistry<SpecialEffectItem> {
    public SparseEffectAdder() {
        super(false, 1);
    }

    @Override
    public void add(SpecialEffectItem specialEffectItem) {
        Intrinsics.checkParameterIsNotNull(specialEffectItem, "effect");
        int i = EffectIdCounter.nextId;
        EffectIdCounter.nextId = i + 1;
        specialEffectItem.id = i;
        effects.put(i, specialEffectItem);
    }
}
