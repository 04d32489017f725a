/*
 * Handles a chosen share channel, given as an Integer code. invoke looks up the channel's name
 * with ShareLinksKt.shareChannelName. When a name exists, it sends a pingback with the title,
 * subtitle, URL, cover, image, description, feed id and label ids. Whether or not a name was
 * found, it then calls ShareManager.launchThrottled with the helper, feed id and callback, and it
 * always returns true.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.helper.ShareLinksKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareTrackAction extends Lambda<Boolean> implements Function1<Integer, Boolean> {

    public final FeedInfo feedInfo;
    public final String title;
    public final String subtitle;
    public final String shareUrl;
    public final String cover;
    public final String image;
    public final String desc;
    public final ShareManager helper;
    public final Function1<Integer, Boolean> callback;

    public ShareTrackAction(final ShareManager helper, final FeedInfo feedInfo, final Function1<? super Integer, Boolean> callback,
                            final String title, final String subtitle, final String shareUrl, final String cover, final String image,
                            final String desc) {
        super(1);
        this.helper = helper;
        this.feedInfo = feedInfo;
        this.callback = (Function1<Integer, Boolean>) callback;
        this.title = title;
        this.subtitle = subtitle;
        this.shareUrl = shareUrl;
        this.cover = cover;
        this.image = image;
        this.desc = desc;
    }

    @Override
    public final Boolean invoke(final Integer o) {
        String shareChannelName = ShareLinksKt.shareChannelName(o);
        // A code with no channel name skips only the pingback; unlike in ShareTypeAction,
        // launchThrottled below still runs.
        if (shareChannelName != null) {
            PingbackReporter.sendBlockShowWithDefaults(
                    PingbackReporter.INSTANCE,
                    this.title,
                    this.subtitle,
                    this.shareUrl,
                    shareChannelName,
                    null,
                    String.valueOf(this.feedInfo.feedId),
                    (this.feedInfo.labelList == null) ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...",
                            ShareTrackHashTagIdMapper.instance),
                    this.cover,
                    this.image,
                    this.desc,
                    16);
        }

        ShareManager.launchThrottled(this.helper, this.feedInfo.feedId, this.callback);

        // The result is true even for unknown codes, so a caller cannot tell from it whether
        // anything was logged.
        return true;
    }
}
