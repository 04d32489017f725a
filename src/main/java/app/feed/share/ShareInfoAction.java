/*
 * When invoked, shares the given feed by passing the activity, the code 4 and the feed to
 * ShareActivity.shareFeedInfo. The result is always Unit.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareInfoAction extends Lambda implements Function0 {

    public final ShareActivity activity;
    public final FeedInfo info;

    public ShareInfoAction(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.activity = shareActivity;
        this.info = feedInfo;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        ShareActivity.shareFeedInfo(this.activity, 4, this.info);
        return Unit.INSTANCE;
    }
}
