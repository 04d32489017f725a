/*
 * Handles a click that re-publishes a stored item. It registers an empty callback entry for the
 * item in the publish repository, then launches RepublishJob on the IO dispatcher in the
 * repository's scope. Nothing happens when the owner has no view model.
 */
package app.feed.actions;

import android.view.View;

import app.draft.db.PublishDbItem;
import app.feed.action2.FeedListViewModel;
import app.publish.PublishRepository;
import app.publish.RepublishJob;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublishItemClick extends Lambda<Unit> implements Function1<View, Unit> {
    public PublishItemClick(FeedItemViewHolder owner, PublishDbItem item) {
        super(1);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public Unit invoke(View o) {
        Intrinsics.checkNotNullParameter(o, "it");
        FeedListViewModel feedActions = owner.feedActions;
        if(feedActions != null) {
            PublishDbItem item = this.item;
            Intrinsics.checkNotNullParameter(item, "item");
            PublishRepository publishRepository = feedActions.publishRepository;
            if(publishRepository == null) throw null;
            Intrinsics.checkNotNullParameter(item, "publishDbItem");
            // The entry is keyed by item.id with all three callbacks null. It is stored before the
            // launch, so it is already in place when the job starts.
            publishRepository.callbacks.getCallbacksById().put(item.id, new PublishRepository.Callbacks(null, null, null));
            BuildersKt.launch(publishRepository.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new RepublishJob(item, publishRepository).run(continuation));
        }
        return Unit.INSTANCE;
    }

    public final FeedItemViewHolder owner;
    public final PublishDbItem item;
}
