package app.repository.user;

import androidx.lifecycle.MutableLiveData;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * UserSession.loadUserInfo's coroutine: runs currentUserInfoLambda in the launching scope, which
 * posts the signed-in user's info and counts.
 */
@DebugMetadata(c = "com.iqiyi.fry.repository.user.UserManager$loadUserInfo$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class LoadUserInfoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLiveData state;
    public final UserRepository repository;
    private CoroutineScope scope;
    private int label;

    public LoadUserInfoContinuation(MutableLiveData state, UserRepository repository, Continuation<? super LoadUserInfoContinuation> completion) {
        super(2, (Continuation) completion);
        this.state = state;
        this.repository = repository;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadUserInfoContinuation) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        LoadUserInfoContinuation continuation = new LoadUserInfoContinuation(state, repository, (Continuation) completion);
        continuation.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The call runs once; a resume after it suspended only finishes the coroutine.
        if (label == 0) {
            label = 1;
            Object value = CurrentUserInfoLambdaKt.currentUserInfoLambda(scope, state, repository, this);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
