/*
 * Runs a copy-link share for a feed as a no-argument Kotlin function. It first reports the value 6
 * to a caller-supplied callback and ignores the Boolean that comes back. It then builds the link
 * string with ShareLinksKt.shareChannelLabel and the "copylink" tag, and launches a ShareGuestTask
 * coroutine on the main dispatcher with the activity, helper and string. Unlike CopyLinkAction,
 * the coroutine body here is ShareGuestTask, not CopyShareLink.
 */
package app.share.manager;

import android.app.Activity;

import app.helper.ShareLinksKt;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class CopyLinkWithCallbackAction extends Lambda implements Function0 {

    public final Function1<Integer, Boolean> callback;
    public final FeedInfo feedInfo;
    public final Activity activity;
    public final ShareManager helper;

    public CopyLinkWithCallbackAction(final Function1<? super Integer, Boolean> callback, final FeedInfo feedInfo, final Activity activity, final ShareManager helper) {
        super(0);
        // The parameter type is Function1<? super Integer, Boolean>, narrowed here by an unchecked
        // cast; invoke only ever passes it an Integer.
        this.callback = (Function1<Integer, Boolean>) (callback);
        this.feedInfo = feedInfo;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        // This runs before the link is built, so the callback has fired even if building or
        // launching throws afterwards.
        this.callback.invoke(6);
        String shareLink = ShareLinksKt.shareChannelLabel(this.feedInfo, "copylink");
        CoroutineScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher dispatcher = Dispatchers.getMain();

        ShareGuestTask task = new ShareGuestTask(this.activity, this.helper, shareLink, null);

        // GlobalScope keeps the task running even after the activity is gone.
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, task);

        return Unit.INSTANCE;
    }
}
