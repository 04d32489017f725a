/*
 * Action that reports code 5 to the activity's shareCallback and then asks the ShareManager
 * singleton to show its make-public dialog for the held FeedInfo on the activity's support
 * FragmentManager. The dialog receives a ShareInfoAction built from the same activity and feed,
 * plus a FinishActivityAction2 that closes the activity at once when invoked.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowFeedShareDialogAction extends Lambda implements Function0 {
    public final ShareActivity activity;
    public final FeedInfo feedInfo;

    public ShowFeedShareDialogAction(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.activity = shareActivity;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        Function1<? super Integer, Unit> function1 = this.activity.shareCallback;
        if (function1 != null) {
            function1.invoke(5);
        }
        ShareManager instance = ShareManager.Companion.getInstance();
        // With no ShareManager instance, only the callback report has happened. The action returns
        // without showing a dialog.
        if (instance != null) {
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            FeedInfo feedInfo = this.feedInfo;
            ShareInfoAction shareInfoAction = new ShareInfoAction(this.activity, feedInfo);
            // A null FragmentManager throws here, after the ShareInfoAction is built but before
            // any dialog is shown.
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            ShareManager.showMakePublicDialog(instance, feedInfo, shareInfoAction, supportFragmentManager, null, new FinishActivityAction2(this.activity), 8);
        }
        return Unit.INSTANCE;
    }
}
