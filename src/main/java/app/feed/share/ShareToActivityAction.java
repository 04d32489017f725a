/*
 * Calls ShareActivity.shareFeedInfo with 0 and the FeedInfo given at construction.
 * ShowShareDialogAction builds one of these for the make-public dialog.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareToActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShareActivity activity;
    public final FeedInfo feedInfo;

    public ShareToActivityAction(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        activity = shareActivity;
        this.feedInfo = feedInfo;
    }

    @Override
    public Unit invoke(){
        ShareActivity.shareFeedInfo(activity, 0, feedInfo);
        return Unit.INSTANCE;
    }
}
