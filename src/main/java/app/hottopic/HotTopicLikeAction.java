/*
 * Toggles the current user's like on a hot-topic feed item, updates its row and sends both a
 * pingback and the like or unlike request. invoke flips the local statistics first, then notifies
 * the row with a partial payload, then reports and calls the user session, so the row is updated
 * before the request is started.
 */
package app.hottopic;

import android.os.Bundle;

import app.analytics.PingbackReporter;
import app.repository.user.UserSession;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HotTopicLikeAction extends Lambda implements Function0 {
    public final FeedInfo feedInfo;
    public final HotFeedViewHolder presenter;
    public final int position;
    public final HotTopicAdapter statsHolder;

    @Override
    public Object invoke() {
        this.feedInfo.getStatistics().likedByUser = !this.feedInfo.getStatistics().likedByUser;
        // The count moves with the new flag: unliked with 5 likes becomes liked with 6, and liked
        // with 6 becomes unliked with 5.
        this.feedInfo.getStatistics().likeCount = this.feedInfo.getStatistics().likedByUser ? this.feedInfo.getStatistics().likeCount + 1L : this.feedInfo.getStatistics().likeCount - 1L;
        Bundle payload = new Bundle();
        payload.putLong("likedCount", this.feedInfo.getStatistics().likeCount);
        payload.putBoolean("likedByUser", this.feedInfo.getStatistics().likedByUser);
        // Passing the Bundle as payload marks a partial change that carries the new count and flag
        // under likedCount and likedByUser.
        this.presenter.adapter.notifyItemChanged(this.position, payload);
        // The branch reads the already flipped flag, so a new like sends like and calls likeFeed,
        // while removing one sends likecancel and calls dislikeFeed.
        if (this.feedInfo.getStatistics().likedByUser) {
            if (this.statsHolder == null) {
                throw null;
            }
            PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2", String.valueOf(this.position), null, "like", String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdMapper.INSTANCE), null, null, null, 904);
            UserSession.likeFeed(UserSession.INSTANCE, this.feedInfo, null, null, 6);
        } else {
            if (this.statsHolder == null) {
                throw null;
            }
            PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2", String.valueOf(this.position), "likecancel", null, String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdSelector2.INSTANCE), null, null, null, 912);
            UserSession.dislikeFeed(UserSession.INSTANCE, this.feedInfo, null, null, 6);
        }
        return Unit.INSTANCE;
    }

    public HotTopicLikeAction(FeedInfo feedInfo, HotFeedViewHolder hotFeedViewHolder, int position, HotTopicAdapter hotTopicAdapter) {
        super(0);
        this.feedInfo = feedInfo;
        this.presenter = hotFeedViewHolder;
        this.position = position;
        this.statsHolder = hotTopicAdapter;
    }
}
