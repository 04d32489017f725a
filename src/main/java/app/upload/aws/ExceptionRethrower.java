/*
 * A shared one-argument function that throws whatever exception it receives, checked or unchecked,
 * without wrapping it.
 */
package app.upload.aws;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 重新抛出异常
 */
public final class ExceptionRethrower extends Lambda<Unit> implements Function1<Exception, Unit> {

    public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

    @Override
    public Unit invoke(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "it");
        // sneakyThrow never returns, so the outer throw exists only for the compiler; T is
        // inferred as RuntimeException and erased, so the original exception propagates unchanged.
        throw ExceptionRethrower.<RuntimeException>sneakyThrow(exception);
    }

    public ExceptionRethrower() {
        super(1);
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
