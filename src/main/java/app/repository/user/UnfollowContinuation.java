package app.repository.user;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * UserSession.unFollow's coroutine: runs unFollowLambda with the callbacks it was given.
 */
@DebugMetadata(c = "com.iqiyi.fry.repository.user.UserManager$unFollow$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class UnfollowContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long userId;
    public final Function1 onError;
    public final Function1 onSuccess;
    private int label;

    public UnfollowContinuation(long userId, Function1 onError, Function1 onSuccess, Continuation<? super UnfollowContinuation> completion) {
        super(2, (Continuation) completion);
        this.userId = userId;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((UnfollowContinuation) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UnfollowContinuation(userId, onError, onSuccess, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The call runs once; a resume after it suspended only finishes the coroutine.
        if (label == 0) {
            label = 1;
            Object value = UnFollowLambdaKt.unFollowLambda(userId, onSuccess, onError, this);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
