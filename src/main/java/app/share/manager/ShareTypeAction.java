/*
 * Handles a channel code chosen in the "allshare" flow. invoke maps the code to a channel name
 * with ShareLinksKt.shareChannelName. Only when a name exists does it send a pingback with
 * "allshare", the source title and subtitle, the channel name, the feed id and the label ids, then
 * call ShareManager.launchThrottled with the helper, feed id and callback. The result is true in
 * every case.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.helper.ShareLinksKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareTypeAction extends Lambda<Boolean> implements Function1<Integer, Boolean> {

    public final String sourceTitle;
    public final String sourceSubtitle;
    public final FeedInfo feedInfo;
    public final ShareManager helper;
    public final Function1<Integer, Boolean> callback;

    public ShareTypeAction(final String sourceTitle, final String sourceSubtitle, final FeedInfo feedInfo,
                           final ShareManager helper, final Function1<? super Integer, Boolean> callback) {
        super(1);
        this.sourceTitle = sourceTitle;
        this.sourceSubtitle = sourceSubtitle;
        this.feedInfo = feedInfo;
        this.helper = helper;
        this.callback = (Function1<Integer, Boolean>) callback;
    }

    @Override
    public final Boolean invoke(final Integer o) {
        String shareChannelName = ShareLinksKt.shareChannelName(o);
        // For a code with no name, both the pingback and launchThrottled are skipped, whereas
        // ShareTrackAction still launches.
        if (shareChannelName != null) {
            PingbackReporter.sendBlockShowWithDefaults(
                    PingbackReporter.INSTANCE,
                    "allshare",
                    this.sourceTitle,
                    this.sourceSubtitle,
                    shareChannelName,
                    null,
                    String.valueOf(this.feedInfo.feedId),
                    (this.feedInfo.labelList == null) ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...",
                            ShareTypeHashTagIdMapper.instance),
                    null,
                    null,
                    null,
                    912);
            ShareManager.launchThrottled(this.helper,
                    this.feedInfo.feedId, this.callback);
        }

        return true;
    }
}
