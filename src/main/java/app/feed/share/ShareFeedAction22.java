/*
 * No-argument share action. It reports code 12 to the activity's shareCallback if one is set, then
 * calls ShareActivity.shareFeedInfo with 3 and the held FeedInfo, and returns Unit.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareFeedAction22 extends Lambda implements Function0 {
    public final ShareActivity activity;
    public final FeedInfo feedInfo;

    public ShareFeedAction22(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.activity = shareActivity;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        Function1<? super Integer, Unit> function1 = this.activity.shareCallback;
        if (function1 != null) {
            function1.invoke(12);
        }
        // Runs even when shareCallback is null, and always after the report, so a listener sees 12
        // before the share starts.
        ShareActivity.shareFeedInfo(this.activity, 3, this.feedInfo);
        return Unit.INSTANCE;
    }
}
