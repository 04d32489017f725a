/*
 * Error callback that rethrows the exception it receives, unwrapped, so a checked exception passes
 * through a Function1 that declares none.
 */
package app.upload.calvilin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalvilinExceptionRethrower extends Lambda<Unit> implements Function1<Exception, Unit> {

    public static final CalvilinExceptionRethrower INSTANCE = new CalvilinExceptionRethrower();

    public CalvilinExceptionRethrower() {
        super(1);
    }

    @Override
    public Unit invoke(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "it");
        // sneakyThrow never returns, so the outer throw never runs; it only lets invoke end
        // without returning Unit.
        throw sneakyThrow(exception);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
