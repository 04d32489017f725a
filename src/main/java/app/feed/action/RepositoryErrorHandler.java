/*
 * Failure callback, used by FeedActionRunner, that ignores the throwable and asks the adapter to
 * redraw the row at the stored position, so the row shows its data as it stands.
 */
package app.feed.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RepositoryErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final FeedItemAdapter repository;
    public final int position;

    public RepositoryErrorHandler(final FeedItemAdapter repository, final int position) {
        super(1);
        this.repository = repository;
        this.position = position;
    }

    @Override
    public Unit invoke(final Throwable throwable) {
        repository.notifyItemChanged(position);
        return Unit.INSTANCE;
    }
}
