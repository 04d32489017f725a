/*
 * Coroutine body that records a submitted MixSearchHint in the search history of a
 * MixSearchViewModel. It captures the view model and the hint. create copies both into a new
 * instance with a fresh continuation, and invoke runs that copy's invokeSuspend straight away. The
 * work is two historyDao calls in one step: a delete by the hint text, then an insert of a row
 * built from the hint's id and text.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchHint;

import app.draft.db.MixSearchHistoryDbItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.main.search.MixSearchViewModel$insertOrUpdateHistory$1", f = "MixSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class InsertHistorySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // The hint to store; it is captured when the coroutine is built and reused unchanged by every
    // copy made in create.
    public final MixSearchHint $this_insertOrUpdateHistory;
    public final MixSearchViewModel this$0;

    public InsertHistorySuspend(MixSearchViewModel $receiver, MixSearchHint hint, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$this_insertOrUpdateHistory = hint;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new InsertHistorySuspend(this.this$0, this.$this_insertOrUpdateHistory, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InsertHistorySuspend) (Continuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The delete is ordered ahead of the insert, so matching by text runs only against rows
        // that existed before this search was stored.
        this.this$0.historyDao.deleteByKeyWord(this.$this_insertOrUpdateHistory.hintText);
        // hintId can be null here, because EnterKeyHandler and SearchSubmitHandler build hints
        // from typed text with a null id.
        this.this$0.historyDao.insert(new MixSearchHistoryDbItem(0, this.$this_insertOrUpdateHistory.hintId, this.$this_insertOrUpdateHistory.hintText));
        return Unit.INSTANCE;
    }
}
