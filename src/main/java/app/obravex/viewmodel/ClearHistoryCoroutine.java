/*
 * Suspend lambda that clears the search history of an ObraVexSearchViewModel. It empties the AI
 * history store when the view model's useAiHistory flag is set, and the regular history store
 * otherwise. It has no suspension points, so invokeSuspend runs to completion in one call and
 * returns Unit.
 */
package app.obravex.viewmodel;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.iqiyi.fry.quick.viewmodel.ObraVexMaterialSearchViewModel$clearAllHistory$1",
        f = "ObraVexMaterialSearchViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ClearHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObraVexSearchViewModel viewModel;

    @Nullable
    @Override
    public Object invoke(Object p1, Object p2) {
        // Builds a fresh instance bound to the same view model and to the continuation in p2, then
        // runs it immediately; p1 is ignored.
        return new ClearHistoryCoroutine(this.viewModel, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before any history is cleared.
        ResultKt.throwOnFailure(result);
        // The flag is read when the coroutine body runs, not when the lambda was created.
        if (this.viewModel.useAiHistory) {
            this.viewModel.historyAiDao.clear();
        } else {
            this.viewModel.historyDao.clear();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClearHistoryCoroutine(this.viewModel, (Continuation) completion);
    }

    public ClearHistoryCoroutine(ObraVexSearchViewModel vm, Continuation<? super ClearHistoryCoroutine> completion) {
        super(2, (Continuation) completion);
        this.viewModel = vm;
    }

}
