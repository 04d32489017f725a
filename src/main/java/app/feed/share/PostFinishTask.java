package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PostFinishTask extends Lambda implements Function0 {
    public final ShareActivity shareActivity;

    public static final void finishActivity(ShareActivity activity) {
        activity.finish();
    }

    @Override
    public Object invoke() {
        ShareActivity activity = shareActivity;
        // Posted rather than called, so finish runs after invoke returns and after work already
        // queued on the handler.
        activity.handler.post(() -> finishActivity(activity));
        return Unit.INSTANCE;
    }

    public PostFinishTask(ShareActivity shareActivity) {
        super(0);
        this.shareActivity = shareActivity;
    }
}
