/*
 * Handles a dialog callback that deletes a saved publish draft. When invoked with the dialog, it
 * hands the captured item to the owner's publish repository and starts the delete in a coroutine
 * on the IO dispatcher. The callback returns at once, and the removal runs later.
 */
package app.feed.actions;

import android.app.Dialog;

import app.draft.db.PublishDbItem;
import app.feed.action2.FeedListViewModel;
import app.publish.DeletePublishItemCoroutine;
import app.publish.PublishRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DraftRemoveClick extends Lambda implements Function1 {
    public DraftRemoveClick(FeedItemViewHolder owner, Object item) {
        super(1);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Dialog. It is checked and then ignored.
        Intrinsics.checkNotNullParameter((Dialog)o, "it");
        FeedListViewModel viewModel = this.owner.feedActions;
        // With no view model on the owner, the callback does nothing.
        if(viewModel != null) {
            Object item = this.item;
            Intrinsics.checkNotNullExpressionValue(item, "item");
            // The captured item is typed Object and cast here, so anything other than a
            // PublishDbItem fails with ClassCastException.
            PublishDbItem dbItem = (PublishDbItem)item;
            Intrinsics.checkNotNullParameter(dbItem, "item");
            PublishRepository publishRepository = viewModel.publishRepository;
            if(publishRepository == null) throw null;
            Intrinsics.checkNotNullParameter(dbItem, "publishDbItem");
            // The job is launched in the repository's own scope, so nothing here waits on it or
            // sees its result.
            BuildersKt.launch(publishRepository.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DeletePublishItemCoroutine(publishRepository, dbItem, null));
        }
        return Unit.INSTANCE;
    }

    public final FeedItemViewHolder owner;
    public final Object item;
}
