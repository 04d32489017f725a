package app.feed.action;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * Handler for a failed follow. It ignores the throwable and passes only the captured position to
 * the adapter.
 */
public final class RepositoryErrorHandler extends Lambda implements Function1<Throwable, Unit> {
    public final FeedItemAdapter repository;
    public final int position;

    public RepositoryErrorHandler(final FeedItemAdapter repository, final int position) {
        super(1);
        this.repository = repository;
        this.position = position;
    }

    @Override
    public Unit invoke(final Throwable throwable) {
        repository.b(position);
        return Unit.INSTANCE;
    }
}
