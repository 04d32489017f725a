/*
 * An endless-scroll listener for the system message list. When more rows are needed, it starts a
 * coroutine that fetches messages of the fragment's current type through the fragment's view
 * model.
 */
package app.feed.comment2;

import androidx.lifecycle.ViewModelKt;

import app.mediapicker.select.EndlessScrollListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoadMoreMessageListener extends EndlessScrollListener {

    public final SystemMessageFragment fragment;

    public LoadMoreMessageListener(SystemMessageFragment systemMessageFragment) {
        super();
        this.fragment = systemMessageFragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount) {
        MessageViewModel2 messageViewModel = fragment.getViewModel();
        // The view model and message type are read once per call, so each load-more request uses
        // the type in effect at that moment.
        int messageType = fragment.messageType;

        // The coroutine runs in the view model's scope, so it is cancelled when that view model is
        // cleared, and launching it does not block the scroll callback.
        BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetMessageDataCoroutine(messageViewModel, messageType).invoke(continuation));
    }
}
