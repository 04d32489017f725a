/*
 * Coroutine body that posts whether the user has agreed to the user agreement into the view
 * model's loadingFlag. invoke builds a fresh copy through create, bound to the same view model and
 * the given continuation, and runs it at once with Unit. The body has no suspension points, so it
 * finishes in one call and returns Unit.
 */
package app.feed.action;

import kotlinx.coroutines.CoroutineScope;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.main.MainViewModel$checkUserAgreement$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserAgreementCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    @Override
    public Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation completion = (Continuation) continuationArg;
        return ((UserAgreementCheckCoroutine) (Continuation) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any value is posted.
        ResultKt.throwOnFailure(result);
        MainViewModel model = this.viewModel;
        // isUserAgreed is read when the body runs, so the posted value matches the config at that
        // moment, for example false before agreement.
        model.loadingFlag.postValue(Boolean.valueOf(model.userConfig.isUserAgreed()));
        return Unit.INSTANCE;
    }

    public UserAgreementCheckCoroutine(MainViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance holding the same viewModel, so runs share no coroutine
        // state.
        return (Continuation) (new UserAgreementCheckCoroutine(this.viewModel, (Continuation) completion));
    }
}
