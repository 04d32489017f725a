/*
 * Stateless two-argument function that returns Unit; ProgressCallbackHolder uses it in place of
 * onProgress.
 */
package app.editor.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpIntConsumer extends Lambda implements Function2 {
    public static final NoOpIntConsumer instance = new NoOpIntConsumer();

    public NoOpIntConsumer() {
        super(2);
    }

    /**
     * Unboxing the second argument as Number means a null or non-numeric value throws.
     */
    @Override
    public Object invoke(Object t, Object n) {
        ((Number) n).intValue();
        return Unit.INSTANCE;
    }
}
