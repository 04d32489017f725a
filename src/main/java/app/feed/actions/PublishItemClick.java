package app.feed.actions;

import android.view.View;

import app.draft.db.PublishDbItem;
import app.feed.action2.FeedListViewModel;
import app.publish.PublishRepository;
import app.publish.RepublishJob;

import k.a.Dispatchers;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Click handler that re-submits a stored publish item. The clicked View must be non-null, but
 * nothing else is read from it.
 */
public final class PublishItemClick extends Lambda implements Function1 {
    public PublishItemClick(FeedItemViewHolder owner, PublishDbItem item) {
        super(1);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.c((View)o, "it");
        FeedListViewModel feedActions = owner.feedActions;
        // If the holder has no view model attached, the click does nothing.
        if(feedActions != null) {
            PublishDbItem item = this.item;
            Intrinsics.c(item, "item");
            PublishRepository publishRepository = feedActions.publishRepository;
            // A view model without a repository ends in a NullPointerException here.
            if(publishRepository == null) throw null;
            Intrinsics.c(item, "publishDbItem");
            // The callbacks are stored under item.id before the job is launched, replacing any
            // entry already held for that id.
            publishRepository.callbacks.map.put(item.id, new PublishRepository.Callbacks(null, null, null));
            u.a.a.a.a.b(publishRepository.scope, Dispatchers.b_3, null, new RepublishJob(item, publishRepository, null), 2, null);
        }
        return Unit.INSTANCE;
    }

    public final FeedItemViewHolder owner;
    public final PublishDbItem item;
}
