/*
 * Runs as a coroutine that reads the agreement flag from the view model's userConfiguration and
 * pushes it into mutableUserAgreed, which observers see through userAgreed. The body has no
 * suspension point, so one invokeSuspend call does all the work. create and invoke each build a
 * new instance bound to the same view model.
 */
package app.launcher;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

/**
 * Coroutine body that publishes the user agreement state of {@link LauncherViewModel}.
 */
@DebugMetadata(
        c = "com.iqiyi.fry.launcher.LauncherViewModel$checkUserAgreement$1",
        f = "LauncherViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CheckUserAgreementContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LauncherViewModel viewModel;

    /**
     * @see app.launcher.LauncherViewModel
     */
    public CheckUserAgreementContinuation(
            LauncherViewModel viewModel, Continuation<? super CheckUserAgreementContinuation> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each coroutine start gets its own instance, so no state carries over between runs; only
        // the view model reference is shared.
        return (Continuation<Unit>) (Continuation) new CheckUserAgreementContinuation(viewModel, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a new instance and runs its body at once with Unit as the resumed value.
        return new CheckUserAgreementContinuation(viewModel, (Continuation) completion)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the resume value before any work is done.
        ResultKt.throwOnFailure(result);
        // LiveData.setValue must run on the main thread, so this coroutine has to be resumed
        // there.
        viewModel.mutableUserAgreed.setValue(viewModel.userConfiguration.isUserAgreed());
        return Unit.INSTANCE;
    }
}
