/*
 * A deferred action that follows the author of one feed item when invoked; FeedActionHandler
 * builds it and hands it to PassportManager.loginIfNeeded.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedReportAction extends Lambda<Unit> implements Function0<Unit> {

    public final FeedInfo feedInfo;

    public FeedReportAction(FeedInfo feedInfo) {
        // Arity 0: invoke takes no arguments and reads everything from the captured feed item.
        super(0);
        // feedInfo must carry authorInfo by the time invoke runs, because the uid is read through
        // it without a null check.
        this.feedInfo = feedInfo;
    }

    @Override
    public Unit invoke() {
        // Follows the feed's author; mask 6 leaves both callbacks at their declared defaults.
        UserSession.follow(UserSession.INSTANCE, feedInfo.authorInfo.uid, null, null, 6);
        return Unit.INSTANCE;
    }
}
