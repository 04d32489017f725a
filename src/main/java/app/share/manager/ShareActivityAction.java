/*
 * Records a "shareposter" pingback for a feed and opens ShareActivity to share it as a poster.
 * invoke sends the title, subtitle, URL, cover, image, description, feed id and comma-joined label
 * ids. It then starts ShareActivity on the given activity with an empty list, the caller's
 * callback and a SharePicBitmap holding the feed id and the whole FeedInfo. The callback is handed
 * on to ShareActivity and is never called here.
 */
package app.share.manager;

import android.app.Activity;

import app.analytics.PingbackReporter;
import app.share.SharePicBitmap;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareActivityAction extends Lambda implements Function0 {

    public final FeedInfo feedInfo;
    public final String title;
    public final String subtitle;
    public final String shareUrl;
    public final String cover;
    public final String image;
    public final String desc;
    public final Activity activity;
    public final Function1<Integer, Boolean> callback;

    public ShareActivityAction(final FeedInfo feedInfo, final String title, final String subtitle, final String shareUrl, final String cover,
                               final String image, final String desc, final Activity activity, final Function1<? super Integer, Boolean> callback) {
        super(0);
        this.feedInfo = feedInfo;
        this.title = title;
        this.subtitle = subtitle;
        this.shareUrl = shareUrl;
        this.cover = cover;
        this.image = image;
        this.desc = desc;
        this.activity = activity;
        // Narrowed by an unchecked cast from the ? super Integer parameter type, so it can be
        // passed on as Function1<Integer, Boolean>.
        this.callback = (Function1<Integer, Boolean>) callback;
    }

    @Override
    public final Object invoke() {
        // Label ids come from ShareActivityHashTagIdMapper joined with ", " and no limit: ids 5
        // and 9 give "5, 9", and a null labelList sends null.
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                this.title,
                this.subtitle,
                this.shareUrl,
                "shareposter",
                null,
                String.valueOf(this.feedInfo.feedId),
                (this.feedInfo.labelList == null) ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...",
                        ShareActivityHashTagIdMapper.instance),
                this.cover,
                this.image,
                this.desc,
                16);
        // Apart from the feed id and FeedInfo, every SharePicBitmap value here is null or false.
        ShareActivity.Companion.start(
                this.activity,
                java.util.Collections.emptyList(),
                this.callback,
                null,
                new SharePicBitmap(
                        null,
                        null,
                        null,
                        null,
                        null,
                        this.feedInfo.feedId,
                        null,
                        false,
                        this.feedInfo,
                        223),
                null);
        return Unit.INSTANCE;
    }
}
