/*
 * Shared do-nothing Function0: invoking it has no effect and returns Unit, and the single INSTANCE
 * is created when the class loads and then reused.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpUnitAction extends Lambda implements Function0 {
    public static final NoOpUnitAction INSTANCE;

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpUnitAction() {
        super(0);
    }

    static {
        INSTANCE = new NoOpUnitAction();
    }
}
