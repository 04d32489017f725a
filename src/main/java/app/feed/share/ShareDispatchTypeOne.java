/*
 * Task that shares the captured feed item through shareFeedInfo with type 1 and reports no
 * callback code. ShareWithStorageTaskB reports 10 first and then installs this task as the
 * activity's permissionCallback.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareDispatchTypeOne extends Lambda implements Function0 {
    public final ShareActivity shareActivity;
    public final FeedInfo feedInfo;

    @Override
    public Object invoke() {
        ShareActivity.shareFeedInfo(shareActivity, 1, feedInfo);
        return Unit.INSTANCE;
    }

    public ShareDispatchTypeOne(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.shareActivity = shareActivity;
        this.feedInfo = feedInfo;
    }
}
