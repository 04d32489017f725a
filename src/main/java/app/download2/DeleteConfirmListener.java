/*
 * Runs when the user confirms the dialog opened by DraftListFragment.confirmDelete. It starts
 * DraftDeleteTask in the view model's scope, sends a delete pingback and shows a completion toast.
 * The toast appears right after the launch, without waiting for the task to finish.
 */
package app.download2;

import androidx.lifecycle.ViewModelKt;

import app.analytics.PingbackReporter;
import app.home.tabs.DraftItem;
import common.view.ViewUtils2;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmListener extends Lambda implements Function1 {
    public final DraftListFragment fragment;
    public final DraftItem draftItem;

    @Override
    public Object invoke(Object dialog) {
        DraftListViewModel viewModel = DraftListFragment.viewModelOf(fragment);
        DraftItem item = draftItem;
        // viewModelScope lasts until the view model is cleared, so the deletion keeps running if
        // the dialog or the fragment's view goes away.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DraftDeleteTask(viewModel, item, null));
        PingbackReporter.sendPingback(PingbackReporter.INSTANCE, "drafts", "block", "0", null, "delete", null, null, null, null,
                null, 1000);
        ViewUtils2.showToastResDefault(fragment, com.iqiyi.zenvaro.R.string.delete_complete, 0, 2);
        return Unit.INSTANCE;
    }

    public DeleteConfirmListener(DraftListFragment fragment, DraftItem draftItem) {
        super(1);
        this.fragment = fragment;
        this.draftItem = draftItem;
    }
}
