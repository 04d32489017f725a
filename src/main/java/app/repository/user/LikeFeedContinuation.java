package app.repository.user;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * UserSession.likeFeed's coroutine: runs LikeFeedSuspend with the callbacks it was given.
 */
@DebugMetadata(c = "com.iqiyi.fry.repository.user.UserManager$likeFeed$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class LikeFeedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedInfo feed;
    public final Function1 onError;
    public final Function1 onSuccess;
    private int label;

    public LikeFeedContinuation(FeedInfo feed, Function1 onError, Function1 onSuccess, Continuation<? super LikeFeedContinuation> completion) {
        super(2, (Continuation) completion);
        this.feed = feed;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LikeFeedContinuation) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LikeFeedContinuation(feed, onError, onSuccess, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The call runs once; a resume after it suspended only finishes the coroutine.
        if (label == 0) {
            label = 1;
            Object value = new LikeFeedSuspend(feed, onSuccess, onError).invoke(this);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
