package app.download2;

import app.home.tabs.DraftItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The delete job that the delete confirmation launches: hands the draft to the view model, which
 * removes it on the IO dispatcher.
 */
public final class DraftDeleteTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DraftListViewModel viewModel;
    public final DraftItem item;

    public DraftDeleteTask(DraftListViewModel viewModel, DraftItem item, Continuation<? super DraftDeleteTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((DraftDeleteTask) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DraftDeleteTask(this.viewModel, this.item, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        viewModel.deleteDraft(item);
        return Unit.INSTANCE;
    }
}
