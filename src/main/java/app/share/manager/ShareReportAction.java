/*
 * Logs a "sharereport" pingback for a feed and then opens ReportActivity for it. invoke sends the
 * title, subtitle, URL, cover, image, description, feed id and the feed's label ids joined through
 * ShareReportHashTagIdMapper. Only after that does it build an explicit intent carrying the feed
 * id. Each step matches ReportFeedAction; only the mapper instance differs.
 */
package app.share.manager;

import android.app.Activity;
import android.content.Intent;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.user.report.ReportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareReportAction extends Lambda implements Function0 {

    public final FeedInfo feedInfo;
    public final String shareTitle;
    public final String shareSubtitle;
    public final String shareUrl;
    public final String shareCover;
    public final String shareImage;
    public final String shareDesc;
    public final Activity activity;

    public ShareReportAction(final FeedInfo feedInfo, final String shareTitle, final String shareSubtitle, final String shareUrl,
                             final String shareCover, final String shareImage, final String shareDesc, final Activity activity) {
        super(0);
        this.feedInfo = feedInfo;
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
        this.shareUrl = shareUrl;
        this.shareCover = shareCover;
        this.shareImage = shareImage;
        this.shareDesc = shareDesc;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Label ids are joined with ", " and no limit or truncation. Ids 4 and 11 give "4, 11", an
        // empty list gives "", and a null labelList sends null without calling joinToString.
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                this.shareTitle,
                this.shareSubtitle,
                this.shareUrl,
                "sharereport",
                null,
                String.valueOf(this.feedInfo.feedId),
                (this.feedInfo.labelList == null) ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...",
                        ShareReportHashTagIdMapper.instance),
                this.shareCover,
                this.shareImage,
                this.shareDesc,
                16);

        // com.iqiyi.fry.user.report.ReportActivity
        Intent intent = new Intent(this.activity, ReportActivity.class);
        // feedId goes in as a String under the report screen's feed id key, not as a number.
        intent.putExtra(ReportActivity.Companion.getFeedIdKey(), String.valueOf(this.feedInfo.feedId));
        // The start goes through the stored Activity context, so the intent needs no new-task
        // flag.
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
