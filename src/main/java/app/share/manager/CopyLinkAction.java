/*
 * Copies a feed's share link when run as a Kotlin no-argument function. invoke builds a string
 * from the feed with ShareLinksKt.shareChannelLabel and the "copylink" tag, then launches a
 * CopyShareLink coroutine on the main dispatcher in GlobalScope, carrying the activity, the
 * ShareManager and that string. SharePosterCopyLinkAction hands an instance to
 * ShareManager.showMakePublicDialog, so the launch happens only when that flow invokes it.
 */
package app.share.manager;

import android.app.Activity;

import app.helper.ShareLinksKt;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class CopyLinkAction extends Lambda implements Function0 {

    public final FeedInfo feedInfo;

    public final ShareManager helper;

    public final Activity activity;

    public CopyLinkAction(final FeedInfo feedInfo, final Activity activity, final ShareManager helper) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.feedInfo = feedInfo;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        final String shareLink = ShareLinksKt.shareChannelLabel(this.feedInfo, "copylink");
        CoroutineScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher dispatcher = Dispatchers.getMain();

        BuildersKt.launch(
                scope,
                dispatcher,
                CoroutineStart.DEFAULT,
                new CopyShareLink(
                        this.activity,
                        this.helper,
                        shareLink,
                        null));
        // launch only schedules the coroutine, so Unit comes back before the copy is done and
        // carries no success flag.
        return Unit.INSTANCE;
    }
}
