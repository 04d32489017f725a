package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finishes the share activity. ShareFeedAction passes it to showMakePublicDialog, and
 * ShowShareDialogAction as the last callback handed to showMakePublicDialog.
 */
public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {

    public final ShareActivity activity;

    public FinishActivityAction(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override
    public Unit invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
