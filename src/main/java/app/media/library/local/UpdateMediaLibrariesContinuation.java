/*
 * Coroutine body that persists the media libraries of one MediaLibraryLocalDataSource. invoke
 * first calls create to make a fresh copy bound to the same data source and the caller's
 * continuation, then runs invokeSuspend on that copy with Unit. invokeSuspend has no suspension
 * points, so it completes in a single pass.
 */
package app.media.library.local;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.local.MediaLibraryLocalDataSource$updateMediaLibraries$1", f = "MediaLibraryLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class UpdateMediaLibrariesContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaLibraryLocalDataSource dataSource;

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((UpdateMediaLibrariesContinuation) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateMediaLibrariesContinuation(this.dataSource, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here, before any save is attempted.
        ResultKt.throwOnFailure(result);
        this.dataSource.saveLibraries();
        return Unit.INSTANCE;
    }

    public UpdateMediaLibrariesContinuation(MediaLibraryLocalDataSource mediaLibraryLocalDataSource, Continuation<? super UpdateMediaLibrariesContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = mediaLibraryLocalDataSource;
    }
}
