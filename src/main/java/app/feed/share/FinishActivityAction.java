package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finishes the share activity. ShareFeedAction passes it to showMakePublicDialog.
 */
public final class FinishActivityAction extends Lambda implements Function0 {

    public final ShareActivity activity;

    public FinishActivityAction(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
