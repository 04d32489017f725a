/*
 * Coroutine body that publishes a list of target library IDs on the management view model's
 * selectedIdsEvent. It runs to completion in one step without suspending, and holds only the view
 * model and the ID list it was created with.
 */
package app.medialibrary.viewmodel;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.viewmodel.MediaLibrariesManagementViewModel$updateTargetLibraries$1", f = "MediaLibrariesManagementViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateTargetLibrariesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaLibrariesManagementViewModel viewModel;
    public final List<Long> libraryIds;

    // Builds a fresh copy for the given scope and continuation through create, then runs its body
    // at once with Unit as the resume value.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((UpdateTargetLibrariesSuspend) (Continuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before anything is posted.
        ResultKt.throwOnFailure(obj);
        // postValue may be called from any thread; LiveData delivers the list to observers on the
        // main thread.
        this.viewModel.selectedIdsEvent.postValue(this.libraryIds);
        return Unit.INSTANCE;
    }

    public UpdateTargetLibrariesSuspend(MediaLibrariesManagementViewModel mediaLibrariesManagementViewModel, List<Long> list, Continuation<? super UpdateTargetLibrariesSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = mediaLibrariesManagementViewModel;
        this.libraryIds = list;
    }

    // Each new continuation gets its own instance that shares the same view model and ID list.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateTargetLibrariesSuspend(this.viewModel, this.libraryIds, (Continuation) continuation);
    }
}
