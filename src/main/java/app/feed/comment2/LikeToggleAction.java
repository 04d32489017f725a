/*
 * Flips the current user's like on one feed item. It toggles likedByUser, moves likeCount by one
 * in the matching direction, asks the adapter to rebind that row with a change payload, and then
 * calls UserSession to like or unlike the feed. CommentOpenAction runs it through
 * PassportManager.loginIfNeeded.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.jetbrains.annotations.NotNull;

import app.feed.action.FeedItemAdapter;
import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LikeToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedInfo feedInfo;
    public final FeedItemAdapter feedAdapter;
    public final int position;

    @NotNull
    public final Unit invoke() {
        this.feedInfo.getStatistics().likedByUser = !this.feedInfo.getStatistics().likedByUser;
        // The count follows the new flag: 10 unliked becomes 11 liked, and 11 liked becomes 10
        // unliked.
        this.feedInfo.getStatistics().likeCount = this.feedInfo.getStatistics().likedByUser ? this.feedInfo.getStatistics().likeCount + 1 : this.feedInfo.getStatistics().likeCount - 1;
        this.feedAdapter.notifyItemChanged(this.position, FeedInfo.createChangePayload(this.feedInfo, true, true, false, false, false));
        // The branch reads the flag after the toggle, so the request sent matches what the row now
        // shows.
        if (this.feedInfo.getStatistics().likedByUser) {
            UserSession.likeFeed(UserSession.INSTANCE, this.feedInfo, null, null, 6);
        } else {
            UserSession.dislikeFeed(UserSession.INSTANCE, this.feedInfo, null, null, 6);
        }
        return Unit.INSTANCE;
    }

    public LikeToggleAction(FeedInfo feedInfo, FeedItemAdapter feedAdapter, int position) {
        super(0);
        this.feedInfo = feedInfo;
        this.feedAdapter = feedAdapter;
        this.position = position;
    }
}
