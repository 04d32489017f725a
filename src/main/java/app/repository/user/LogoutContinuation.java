package app.repository.user;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * UserSession.logout's remote sign-out: runs LogoutCoroutine, which posts whether it succeeded.
 */
@DebugMetadata(c = "com.iqiyi.fry.repository.user.UserManager$logout$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class LogoutContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData state;
    public final UserRepository repository;
    private int label;

    public LogoutContinuation(MutableLiveData state, UserRepository repository, Continuation<? super LogoutContinuation> completion) {
        super(2, (Continuation) completion);
        this.state = state;
        this.repository = repository;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LogoutContinuation) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LogoutContinuation(state, repository, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The call runs once; a resume after it suspended only finishes the coroutine.
        if (label == 0) {
            label = 1;
            Object value = new LogoutCoroutine(state, repository).invoke(this);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
