/*
 * When invoked, starts sharing a feed. It reports code 2 to the activity's shareCallback, then
 * asks ShareManager to show the make-public dialog for the feed.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import app.share.manager.ShareManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareFeedAction extends Lambda implements Function0 {

    public final ShareActivity activity;
    public final FeedInfo info;

    public ShareFeedAction(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.activity = shareActivity;
        this.info = feedInfo;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        Function1<? super Integer, Unit> function1 = this.activity.shareCallback;
        // The callback is notified before the dialog is shown, and even when no ShareManager
        // instance exists.
        if (function1 != null) {
            function1.invoke(2);
        }
        ShareManager shareManager = ShareManager.Companion.getInstance();
        if (shareManager != null) {
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            FeedInfo feedInfo = this.info;
            // Two actions are handed to the dialog: ShareToTimelineAction, bound to this activity
            // and feed, and FinishActivityAction, which finishes the activity. The null and 8
            // arguments are passed as given.
            ShareToTimelineAction shareToTimelineAction = new ShareToTimelineAction(this.activity, feedInfo);
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            ShareManager.showMakePublicDialog(shareManager, feedInfo, shareToTimelineAction, supportFragmentManager, null, new FinishActivityAction(this.activity), 8);
        }
        return Unit.INSTANCE;
    }
}
