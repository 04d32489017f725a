/*
 * Task that reports code 4, then asks the ShareManager singleton to show its make-public dialog
 * for the feed item. It passes a ShareDispatchTypeThree that shares with type 3 and a
 * FinishActivityTaskB that finishes the activity; showMakePublicDialog decides which of the two
 * runs.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareToPlatformB extends Lambda implements Function0 {
    public final ShareActivity shareActivity;
    public final FeedInfo feedInfo;

    @Override
    public Object invoke() {
        Function1 shareCallback = shareActivity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(4);
        }
        ShareManager manager = ShareManager.Companion.getInstance();
        // With no ShareManager instance nothing is shown, although code 4 has already been
        // reported and the activity stays open.
        if (manager != null) {
            FragmentManager supportFragmentManager = shareActivity.getSupportFragmentManager();
            FeedInfo info = this.feedInfo;
            ShareDispatchTypeThree dispatchTask = new ShareDispatchTypeThree(shareActivity, info);
            ShareManager.showMakePublicDialog(manager, info, dispatchTask, supportFragmentManager, null, new FinishActivityTaskB(shareActivity), 8);
        }
        return Unit.INSTANCE;
    }

    public ShareToPlatformB(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.shareActivity = shareActivity;
        this.feedInfo = feedInfo;
    }
}
