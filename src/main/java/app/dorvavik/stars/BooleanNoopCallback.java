/*
 * One-argument callback that unboxes its Boolean argument, discards it and returns Unit. The
 * shared INSTANCE serves wherever a boolean listener is required but nothing should happen.
 */
package app.dorvavik.stars;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanNoopCallback extends Lambda implements Function1 {
    public static final BooleanNoopCallback INSTANCE = new BooleanNoopCallback();

    @Override
    public Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        return Unit.INSTANCE;
    }

    public BooleanNoopCallback() {
        super(1);
    }
}
