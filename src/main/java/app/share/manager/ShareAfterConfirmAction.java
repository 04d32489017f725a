/*
 * Dialog click callback that checks the dialog argument is non-null and then passes the manager,
 * feed and onConfirm action to ShareManager.launchShareCheck. The dialog is used for nothing else.
 */
package app.share.manager;

import android.app.Dialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareAfterConfirmAction extends Lambda implements Function1 {
    public final FeedInfo $feedInfo;
    public final ShareManager $manager;
    public final Function0<Unit> $onConfirm;

    public ShareAfterConfirmAction(ShareManager shareManager, FeedInfo feedInfo, Function0<Unit> function0) {
        super(1);
        this.$manager = shareManager;
        this.$feedInfo = feedInfo;
        this.$onConfirm = function0;
    }

    @Override // z.v.b.Function1
    public Object invoke(Object obj) {
        // Throws if invoked with null, in which case launchShareCheck is never reached.
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        ShareManager.launchShareCheck(this.$manager, this.$feedInfo, this.$onConfirm);
        return Unit.INSTANCE;
    }
}
