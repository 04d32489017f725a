/*
 * The refresh action for the system message screen. With no network, it switches the fragment to
 * its error state and stops. Otherwise it shows the loading state, asks the view model to load
 * messages of the fragment's current type, and launches SetPrivateViewedCoroutine for the same
 * type.
 */
package app.feed.comment2;

import androidx.lifecycle.ViewModelKt;

import app.helper.AppHelperKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshMessageAction extends Lambda<Unit> implements Function0<Unit> {
    public final SystemMessageFragment fragment;

    public RefreshMessageAction(SystemMessageFragment systemMessageFragment) {
        super(0);
        this.fragment = systemMessageFragment;
    }

    @Override
    public Unit invoke() {
        if (!AppHelperKt.isNetworkConnected()) {
            // Nothing is requested while offline, so the error state stays until the next refresh.
            this.fragment.showErrorState();
        } else {
            // The loading state is shown before the request, so the screen is already in it when
            // results arrive.
            this.fragment.showLoadingState();
            MessageViewModel2.loadMessages(fragment.getViewModel(), fragment.messageType, false, 2);
            MessageViewModel2 viewModel = fragment.getViewModel();
            int messageType = fragment.messageType;
            // The type is read into a local before launch, so the coroutine keeps the value in
            // effect when the refresh ran.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SetPrivateViewedCoroutine(viewModel, messageType).invoke(continuation));
        }
        return Unit.INSTANCE;
    }
}
