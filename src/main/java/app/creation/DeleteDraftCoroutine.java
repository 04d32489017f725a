/*
 * Coroutine body that deletes a draft through CreationViewModel's draftManager. It carries the
 * view model and the draft. create copies both into a fresh instance for each start, and invoke
 * creates one and runs invokeSuspend at once. The body has no suspension point: it rethrows a
 * failed result, calls deleteDraft synchronously and returns Unit.
 */
package app.creation;

import app.home.tabs.DraftItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.main.creation.CreationViewModel$deleteDraft$1", f = "CreationViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraftItem $draft;
    public final CreationViewModel this$0;

    public DeleteDraftCoroutine(CreationViewModel creationViewModel, DraftItem draftItem, Continuation<? super DeleteDraftCoroutine> completion) {
        // Arity 2 matches Function2, whose invoke takes the receiver and the continuation.
        super(2, (Continuation) completion);
        this.this$0 = creationViewModel;
        this.$draft = draftItem;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteDraftCoroutine(this.this$0, this.$draft, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((DeleteDraftCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value this coroutine was resumed with is a Result failure, before any
        // delete happens.
        ResultKt.throwOnFailure($result);
        this.this$0.draftManager.deleteDraft(this.$draft);
        return Unit.INSTANCE;
    }
}
