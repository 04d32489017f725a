/*
 * Runs when the delete dialog is confirmed for one draft. It launches a DeleteDraftCoroutine for
 * that draft on the view model's scope, reports a drafts "delete" click and shows the
 * delete-complete message. The message is shown right after the launch, so it does not wait for
 * the coroutine to finish.
 */
package app.creation;

import android.app.Dialog;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.analytics.PingbackReporter;
import app.home.tabs.DraftItem;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.iqiyi.jiandan.R;
import androidx.lifecycle.ViewModelKt;

public final class DeleteDraftListener extends Lambda implements Function1 {
    public final CreationFragment editHome;
    /**
     * The draft chosen when the dialog was built, which is the one deleted when the dialog is
     * confirmed.
     */
    public final DraftItem draftItem;

    public DeleteDraftListener(CreationFragment creationFragment, DraftItem draftItem) {
        super(1);
        editHome = creationFragment;
        this.draftItem = draftItem;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit;
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "it");
        CreationViewModel viewModel = editHome.getViewModel();
        DraftItem item = draftItem;
        if (viewModel == null) {
            // A null view model raises a NullPointerException here, before anything is launched or
            // reported.
            throw null;
        }
        Intrinsics.checkNotNullParameter(item, "draftItem");
        // Through viewModelScope the coroutine is cancelled if the view model is cleared.
        // Dispatchers.getIO() runs it off the calling thread.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteDraftCoroutine(viewModel, item, null));
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "drafts", "block", "0", null, "delete", null, null, null, null, null, 1000);
        ViewUtils2.showMessage$default(editHome, R.string.delete_complete, 0, 2);
        unit = Unit.INSTANCE;
        return unit;
    }
}
