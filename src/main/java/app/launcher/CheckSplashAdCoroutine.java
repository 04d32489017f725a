package app.launcher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


/**
 * Coroutine body for {@link LauncherViewModel}: Shows the stored splash ad, or goes on without one (checkSplashAD in CheckSplashAdCoroutine.kt).
 */
public final class CheckSplashAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LauncherViewModel viewModel;
    private int label;

    public CheckSplashAdCoroutine(LauncherViewModel viewModel, Continuation<?> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CheckSplashAdCoroutine(viewModel, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new CheckSplashAdCoroutine(viewModel, (Continuation<?>) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = CheckSplashAdCoroutineKt.checkSplashAD(viewModel, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
