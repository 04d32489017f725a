/*
 * Coroutine body that empties the search history of a MixSearchViewModel through its historyDao.
 * create makes a fresh instance bound to the same view model with a new continuation. invoke
 * builds one and runs invokeSuspend at once. invokeSuspend does the work in a single step with no
 * suspension point.
 */
package app.search.mixsearch;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.main.search.MixSearchViewModel$clearAllHistory$1", f = "MixSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearAllHistorySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MixSearchViewModel this$0;

    public ClearAllHistorySuspend(MixSearchViewModel $receiver, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClearAllHistorySuspend(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearAllHistorySuspend) (Continuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so the clear call never
        // runs after an error.
        ResultKt.throwOnFailure($result);
        this.this$0.historyDao.clear();
        return Unit.INSTANCE;
    }
}
