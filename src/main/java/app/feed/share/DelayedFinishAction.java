/*
 * Wraps a ShareActivity in a no-argument Kotlin function. Invoking it posts finish() to the
 * activity's handler and returns Unit at once, so the activity closes later, when the handler runs
 * the posted task, and not inside the caller.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelayedFinishAction extends Lambda implements Function0 {
    public final ShareActivity activity;

    /**
     * Body of the posted task. It rejects a null activity and then finishes it.
     */
    public static final void finishActivity(ShareActivity shareActivity) {
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");
        shareActivity.finish();
    }

    public DelayedFinishAction(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override
    public Object invoke() {
        ShareActivity shareActivity = this.activity;
        shareActivity.handler.post(() -> finishActivity(shareActivity));
        return Unit.INSTANCE;
    }
}
