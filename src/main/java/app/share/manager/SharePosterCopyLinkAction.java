/*
 * Handles the copy-link choice in the share poster flow. invoke reports 6 to the result callback
 * and logs an "allshare" pingback with the title, subtitle and "shareposter" tag. It then calls
 * ShareManager.showMakePublicDialog with a Chinese prompt asking whether to make the video public
 * so its link can be copied. A CopyLinkAction for the same feed, activity and helper goes with
 * that prompt, and the link is copied only when ShareManager invokes it.
 */
package app.share.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SharePosterCopyLinkAction extends Lambda implements Function0 {

    public final Function1<Integer, Boolean> resultCallback;
    public final String title;
    public final String subtitle;
    public final FeedInfo feedInfo;
    public final ShareManager helper;
    public final FragmentManager fragmentManager;
    public final Activity activity;

    public SharePosterCopyLinkAction(final Function1<? super Integer, Boolean> resultCallback, final String title,
                                     final String subtitle, final FeedInfo feedInfo, final ShareManager helper,
                                     final FragmentManager fragmentManager, final Activity activity) {
        super(0);
        this.resultCallback = (Function1<Integer, Boolean>) (resultCallback);
        this.title = (title);
        this.subtitle = (subtitle);
        this.feedInfo = (feedInfo);
        this.helper = (helper);
        this.fragmentManager = (fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.resultCallback.invoke(6);
        // Here "allshare" comes first and title and subtitle move one place along, unlike in
        // ShareActivityAction. Label ids 3 and 7 join to "3, 7", and a null list sends null.
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "allshare",
                this.title,
                this.subtitle,
                "shareposter",
                null,
                String.valueOf(this.feedInfo.feedId),
                (this.feedInfo.labelList == null) ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...",
                        SharePosterCopyLinkHashTagIdMapper.instance),
                null,
                null,
                null,
                912);
        ShareManager.showMakePublicDialog(
                this.helper,
                this.feedInfo,
                new CopyLinkAction(
                        this.feedInfo,
                        this.activity,
                        this.helper),
                this.fragmentManager,
                "需要公开视频才能复制链接，是否公开",
                null, 16);

        return Unit.INSTANCE;
    }
}
