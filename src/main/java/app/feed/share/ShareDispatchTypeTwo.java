package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareDispatchTypeTwo extends Lambda implements Function0 {
    public final ShareActivity shareActivity;
    public final FeedInfo feedInfo;

    @Override
    public Object invoke() {
        // Run by ShareToPlatformA (through showMakePublicDialog) and by ShareWithStorageTaskA
        // (after the storage grant); both already reported the callback, so none is sent here.
        ShareActivity.shareFeedInfo(shareActivity, 2, feedInfo);
        return Unit.INSTANCE;
    }

    public ShareDispatchTypeTwo(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.shareActivity = shareActivity;
        this.feedInfo = feedInfo;
    }
}
