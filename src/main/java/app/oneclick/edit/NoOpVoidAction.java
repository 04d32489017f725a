/*
 * Shared no-effect Function0 that just returns Unit; its INSTANCE is built once when the class
 * loads.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpVoidAction extends Lambda implements Function0 {
    public static final NoOpVoidAction INSTANCE;

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpVoidAction() {
        super(0);
    }

    static {
        INSTANCE = new NoOpVoidAction();
    }
}
