/*
 * Suspend lambda that reports one failed publish. It calls the per-request PublishCallback when
 * one was supplied, then the repository's shared error callback, each with the failed item and its
 * throwable. invoke and create build a fresh instance bound to the given continuation, and the
 * scope argument is ignored.
 */
package app.publish;

import app.draft.db.PublishDbItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(c = "com.iqiyi.fry.publish.PublishRepository$publishInternal$3", f = "PublishRepository.kt", l = {}, m = "invokeSuspend")
public final class PublishErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PublishCallback callback;
    public final PublishDbItem publishEntity;
    public final Throwable error;
    public final PublishRepository repository;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        return new PublishErrorHandler(this.callback, this.publishEntity, this.error, this.repository, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure the coroutine was resumed with; in that case neither callback runs.
        ResultKt.throwOnFailure(obj);
        PublishCallback publishCallback = this.callback;
        // The per-request callback is optional; the repository-level error callback runs whether
        // or not it is present, and always after it.
        if (publishCallback != null) {
            publishCallback.onPublishFailed(this.publishEntity, this.error);
        }
        this.repository.callbacks.getErrorCallback().invoke(this.publishEntity, this.error);
        return Unit.INSTANCE;
    }

    public PublishErrorHandler(PublishCallback publishCallback, PublishDbItem publishDbItem, Throwable th, PublishRepository publishRepository, Continuation<? super PublishErrorHandler> continuation) {
        super(2, (Continuation) continuation);
        this.callback = publishCallback;
        this.publishEntity = publishDbItem;
        this.error = th;
        this.repository = publishRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PublishErrorHandler(this.callback, this.publishEntity, this.error, this.repository, (Continuation) continuation);
    }
}
