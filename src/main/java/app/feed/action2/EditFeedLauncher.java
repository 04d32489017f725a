package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlinx.coroutines.GlobalScope;

import fingerprint.core.FingerPrintUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action that starts FeedEditCoroutine in GlobalScope, so the work is not bound to the
 * fragment's lifecycle.
 */
public final class EditFeedLauncher extends Lambda implements Function0 {
    public final MyFeedsFragment fragment;
    public final FeedInfo info;

    public EditFeedLauncher(MyFeedsFragment myFeedsFragment, FeedInfo feedInfo) {
        super(0);
        this.fragment = myFeedsFragment;
        this.info = feedInfo;
    }

    @Override
    public Object invoke() {
        FingerPrintUtils.launchCoroutine(GlobalScope.INSTANCE, null, null, (scope, continuation) -> new FeedEditCoroutine(this.fragment, this.info).invoke(scope, continuation), 3, null);
        return Unit.INSTANCE;
    }
}
