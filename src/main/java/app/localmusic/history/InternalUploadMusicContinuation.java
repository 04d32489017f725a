/*
 * Holds the suspended state of HistoryRepository.uploadMusic: the L$ fields keep values saved
 * across suspension points, label records where to resume, and result receives the value the
 * awaited call produced.
 */
package app.localmusic.history;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.fry.quick.localmusic.HistoryRepository", f = "HistoryRepository.kt", l = {265, 268, 282, 288, 303}, m = "internalUploadMusic")
public final class InternalUploadMusicContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final HistoryRepository repository;

    public InternalUploadMusicContinuation(HistoryRepository repository, Continuation<? super InternalUploadMusicContinuation> completion) {
        super((Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this object as a resumed continuation, the Kotlin convention
        // that lets the suspend function reuse it instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        return this.repository.uploadMusic(null, null, this);
    }
}
