/*
 * Callback run with a publish item that asks the feed-list view model to fire its publish
 * callback; the item itself is only null-checked, and a null one throws.
 */
package app.feed.action2;

import app.draft.db.PublishDbItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 发布项变化回调 */
public final class LikeStateObserver extends Lambda implements Function1 {
    public final FeedListViewModel viewModel;

    public LikeStateObserver(FeedListViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
    
    @Override
    public Object invoke(Object publishDbItem) {
        Intrinsics.checkNotNullParameter((PublishDbItem) publishDbItem, "it");
        this.viewModel.invokePublishCallback();
        return Unit.INSTANCE;
    }
}
