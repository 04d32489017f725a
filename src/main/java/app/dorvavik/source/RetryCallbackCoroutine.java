/*
 * Wraps a plain callback in a suspend lambda so it can be launched as a coroutine. Both the
 * coroutine body and the direct invoke path run the callback once, never suspend, and return Unit.
 */
package app.dorvavik.source;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: SubstituteClipPagedSource.kt */
@DebugMetadata(c = "com.iqiyi.fry.repository.dorvavik.SubstituteClipPagedSource$retryAllFailed$1$1", f = "SubstituteClipPagedSource.kt", l = {}, m = "invokeSuspend")
public final class RetryCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The captured callback; every instance made by create or invoke shares it.
    public final Function0<Unit> action;

    public RetryCallbackCoroutine(Function0<Unit> function0, Continuation<? super RetryCallbackCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.action = function0;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Gives the coroutine machinery a fresh instance bound to the new continuation, carrying
        // the same action. The incoming value is ignored.
        return (Continuation<Unit>) (Continuation) new RetryCallbackCoroutine(this.action, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // Builds an instance for the given completion, but the action is then called directly on
        // the caller's thread instead of resuming that instance.
        RetryCallbackCoroutine retryCallbackCoroutine = new RetryCallbackCoroutine(this.action, continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unit is never a failure value, so this check always passes.
        ResultKt.throwOnFailure(unit);
        retryCallbackCoroutine.action.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in on resumption is rethrown here, so the action is skipped in
        // that case.
        ResultKt.throwOnFailure(result);
        // Any exception from the action propagates out and completes the coroutine exceptionally.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
