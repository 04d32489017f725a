/*
 * Task that reports code 13 to the activity's shareCallback when one is set, then shares the feed
 * item through shareFeedInfo with type 4. Unlike the type one, two and three dispatch tasks, it
 * sends its callback code itself.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareDispatchTypeFour extends Lambda implements Function0 {
    public final ShareActivity shareActivity;
    public final FeedInfo feedInfo;

    @Override
    public Object invoke() {
        Function1 shareCallback = shareActivity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(13);
        }
        ShareActivity.shareFeedInfo(shareActivity, 4, feedInfo);
        return Unit.INSTANCE;
    }

    public ShareDispatchTypeFour(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.shareActivity = shareActivity;
        this.feedInfo = feedInfo;
    }
}
