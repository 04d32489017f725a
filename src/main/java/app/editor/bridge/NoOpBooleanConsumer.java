/*
 * Stateless two-argument function that returns Unit; ProgressCallbackHolder uses it in place of
 * onEnd.
 */
package app.editor.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpBooleanConsumer extends Lambda implements Function2 {
    public static final NoOpBooleanConsumer instance = new NoOpBooleanConsumer();

    public NoOpBooleanConsumer() {
        super(2);
    }

    /**
     * The second argument is still unboxed as Boolean, so a null or non-Boolean value throws.
     */
    @Override
    public Object invoke(Object t, Object flag) {
        ((Boolean) flag).booleanValue();
        return Unit.INSTANCE;
    }
}
