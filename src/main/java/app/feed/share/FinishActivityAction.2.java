package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 关闭ShareActivity
 */
public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Used by ShowShareDialogAction as the last callback handed to showShareDialog.
     */
    public final ShareActivity activity;

    public FinishActivityAction(ShareActivity shareActivity) {
        super(0);
        activity = shareActivity;
    }

    @Override
    public Unit invoke(){
        activity.finish();
        return Unit.INSTANCE;
    }
}
