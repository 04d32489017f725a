package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedReportAction extends Lambda<Unit> implements Function0<Unit> {

    public final FeedInfo feedInfo;

    public FeedReportAction(FeedInfo feedInfo) {
        super(0);
        this.feedInfo = feedInfo;
    }

    @Override
    public Unit invoke() {
        // Passes the author's age; mask 6 leaves the second and third arguments at their declared
        // defaults.
        UserSession.updateFeedAuthor$default(UserSession.INSTANCE, feedInfo.authorInfo.age, null, null, 6);
        return Unit.INSTANCE;
    }
}
