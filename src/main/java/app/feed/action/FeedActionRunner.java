/*
 * Follows the author of one feed item once login has been ensured; FeedFollowClickHandler passes
 * it to PassportManager.loginIfNeeded.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedActionRunner extends Lambda<Unit> implements Function0<Unit> {
    public final FeedInfo feedInfo;
    public final FeedItemAdapter repository;
    public final int position;

    public FeedActionRunner(final FeedInfo feedInfo, final FeedItemAdapter repository, final int position) {
        super(0);
        this.feedInfo = feedInfo;
        this.repository = repository;
        this.position = position;
    }


    @Override
    public Unit invoke() {
        // On failure RepositoryErrorHandler asks the adapter to redraw the row at position from
        // its current data.
        UserSession.follow(UserSession.INSTANCE, feedInfo.authorInfo.uid, new RepositoryErrorHandler(repository, position), null, 4);
        return Unit.INSTANCE;
    }
}
