/*
 * Wraps a ShareActivity in a no-argument Kotlin function that finishes the activity at once, on
 * the invoking thread, and returns Unit. ShowFeedShareDialogAction passes one to the make-public
 * dialog.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction2 extends Lambda implements Function0 {
    public final ShareActivity activity;

    public FinishActivityAction2(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
