/*
 * No-argument share action that calls ShareActivity.shareFeedInfo with 0 and the held FeedInfo.
 * Unlike the actions that pass 2 or 3, it reports nothing to shareCallback first.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareFeedAction3 extends Lambda implements Function0 {
    public final ShareActivity activity;
    public final FeedInfo feedInfo;

    public ShareFeedAction3(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.activity = shareActivity;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        ShareActivity.shareFeedInfo(this.activity, 0, this.feedInfo);
        return Unit.INSTANCE;
    }
}
