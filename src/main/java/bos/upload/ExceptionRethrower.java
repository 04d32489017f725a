/*
 * Error callback that rethrows the exception it receives without wrapping it, so a checked
 * exception passes through a Function1 that declares none.
 */
package bos.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExceptionRethrower extends Lambda<Unit> implements Function1<Exception, Unit> {

    public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

    public ExceptionRethrower() {
        super(1);
    }

    @Override
    public Unit invoke(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // sneakyThrow never returns; the surrounding throw only lets invoke compile without a
        // return statement.
        throw sneakyThrow(it);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
