/*
 * Zero-argument task that finishes the captured share activity when invoked and returns Unit;
 * ShareToPlatformB hands it to showMakePublicDialog together with its type-three dispatch task.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityTaskB extends Lambda implements Function0 {
    public final ShareActivity shareActivity;

    @Override
    public Object invoke() {
        shareActivity.finish();
        return Unit.INSTANCE;
    }

    public FinishActivityTaskB(ShareActivity shareActivity) {
        super(0);
        this.shareActivity = shareActivity;
    }
}
