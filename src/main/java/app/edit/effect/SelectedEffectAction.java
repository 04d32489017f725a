/*
 * A one-argument callback given to whole-track views through setSelectedElementChange. It stores
 * the picked element in selectedEffect without notifying the list, so other views see it only when
 * next bound.
 */
package app.edit.effect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectedEffectAction extends Lambda implements Function1 {
    public final EffectElementAdapter adapter;

    @Override
    public Object invoke(Object effect) {
        this.invoke((EffectElement)effect);
        return Unit.INSTANCE;
    }

    public final void invoke(EffectElement effect) {
        this.adapter.selectedEffect = effect;
    }

    public SelectedEffectAction(final EffectElementAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
