/*
 * Reports 1 to the activity's shareCallback, then asks the ShareManager singleton to show its
 * make-public dialog for the feed. The dialog receives a ShareToActivityAction for this feed and a
 * FinishActivityAction for the activity.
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

public final class ShowShareDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShareActivity activity;
    public final FeedInfo feedInfo;

    public ShowShareDialogAction(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        activity = shareActivity;
        this.feedInfo = feedInfo;
    }

    @Override
    public Unit invoke(){
        Function1 shareCallback = activity.shareCallback;
        // The report happens before the manager lookup, so it runs even when no dialog is shown.
        if (shareCallback != null) {
            shareCallback.invoke(Integer.valueOf(1));
        }
        ShareManager manager = ShareManager.Companion.getInstance();
        // If getInstance returns null, nothing beyond the callback happens.
        if (manager != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            ShareToActivityAction shareAction = new ShareToActivityAction(activity, feedInfo);
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            // The FeedInfo is passed both directly and inside shareAction, so the dialog and the
            // share step use the same feed.
            ShareManager.showMakePublicDialog(manager, feedInfo, shareAction, supportFragmentManager, null, new FinishActivityAction(activity), 8);
        }
        return Unit.INSTANCE;
    }
}
