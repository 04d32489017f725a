/*
 * Starts the edit flow for one feed item as a no-argument callback, handing the captured fragment
 * and item to a FeedEditCoroutine run in a new coroutine.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
        // GlobalScope ties the job to no lifecycle, so closing the fragment does not cancel it;
        // invoke returns at once without waiting.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FeedEditCoroutine(this.fragment, this.info).invoke(scope, continuation));
        return Unit.INSTANCE;
    }
}
