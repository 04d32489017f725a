/*
 * Clears the locally stored user through repository.userDao.clear() as a two-argument suspend
 * lambda that completes with Unit; UserSession.logout launches it in GlobalScope on the IO
 * dispatcher. create makes a new instance bound to a fresh completion, and both invoke and
 * invokeSuspend end in the same clear call.
 */
package app.repository.user;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.repository.user.UserRepository$deleteFromDB$1", f = "UserRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteFromDbContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserRepository repository;

    @Override
    public Object invoke(Object scope, Object completion) {
        DeleteFromDbContinuation continuation = new DeleteFromDbContinuation(repository, (Continuation) completion);
        ResultKt.throwOnFailure(Unit.INSTANCE);
        continuation.repository.userDao.clear();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before anything is cleared.
        ResultKt.throwOnFailure(result);
        repository.userDao.clear();
        return Unit.INSTANCE;
    }

    public DeleteFromDbContinuation(UserRepository repository, Continuation<? super DeleteFromDbContinuation> completion) {
        // Arity 2 matches the Function2 (scope, completion) contract.
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteFromDbContinuation(repository, (Continuation) completion);
    }
}
