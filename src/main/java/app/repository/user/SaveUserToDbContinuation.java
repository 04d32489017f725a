/*
 * A suspend lambda body that writes one UserInfoVO through the repository's userDao. A caller
 * starts it with invoke and a scope. invoke calls create to build a fresh copy bound to the
 * caller's continuation, then runs invokeSuspend on that copy. invokeSuspend finishes in a single
 * step with Unit and never returns the suspension marker.
 */
package app.repository.user;

import app.user.model.UserInfoVO;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.iqiyi.fry.repository.user.UserRepository$saveToDB$1", f = "UserRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveUserToDbContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    @NotNull public final UserRepository repository;
    @NotNull public final UserInfoVO user;

    @Nullable
    public final Object invoke(@NotNull CoroutineScope p1, @Nullable Continuation<? super Unit> p2) {
        // The copy made by create, not this instance, runs the body. Each launch therefore gets
        // its own continuation state.
        return ((SaveUserToDbContinuation) (Continuation) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    SaveUserToDbContinuation(UserRepository userRepository, UserInfoVO userInfoVO, Continuation<? super SaveUserToDbContinuation> $completion) {
        super(2, (Continuation) $completion);
        this.repository = userRepository;
        this.user = userInfoVO;
    }

    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // The value argument is ignored. The copy captures only the same repository and user plus
        // the new completion.
        return (Continuation) new SaveUserToDbContinuation(this.repository, this.user, (Continuation) completion);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object arg1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumed with a failed Result, this rethrows it, and the insert below is
        // skipped.
        kotlin.ResultKt.throwOnFailure(arg1);
        // This is a blocking insert. The row id it returns is dropped, and the lambda completes
        // with Unit.
        this.repository.userDao.insertRecord(this.user);
        return Unit.INSTANCE;
    }
}
