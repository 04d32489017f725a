/*
 * Coroutine body that removes one publish record through the repository's publishDao. The
 * repository and the record are captured at construction and passed unchanged to every instance
 * that create builds.
 */
package app.publish;

import app.draft.db.PublishDbItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.publish.PublishRepository$delete$1", f = "PublishRepository.kt", l = {}, m = "invokeSuspend")
public final class DeletePublishItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Repository whose publishDao performs the delete.
    public final PublishRepository repository;
    public final PublishDbItem item;

    public DeletePublishItemCoroutine(PublishRepository receiver, PublishDbItem publishDbItem, Continuation<? super DeletePublishItemCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.repository = receiver;
        this.item = publishDbItem;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a new instance holding the same repository and item; the scope argument
        // is dropped.
        return (Continuation<Unit>) (Continuation) new DeletePublishItemCoroutine(repository, item, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Runs the body right away. It has no suspension points, so the delete completes before
        // invoke returns, on whichever thread launched it.
        return ((DeletePublishItemCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A failed resume value was rethrown just above, before this point. DAO errors are not
        // caught here and propagate to the caller.
        this.repository.publishDao.delete(this.item);
        return Unit.INSTANCE;
    }
}
