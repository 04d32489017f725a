/*
 * Toggles the user's like on one item in a MyFeedsFragment list. It flips likedByUser and moves
 * likeCount by one in the same direction, then has the adapter rebind that row with the new
 * values. Last, it sends a like or likecancel pingback and asks UserSession to like or dislike the
 * feed. The local state and row change before UserSession is called.
 */
package app.feed.action2;

import android.os.Bundle;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.repository.user.UserSession;
import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LikeToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedInfo $item;
    public final int $pos;
    public final MyFeedsFragment $this_with;
    public final FeedAdapter this$0;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        toggleLike();
        return Unit.INSTANCE;
    }

    public final void toggleLike() {
        // The flip must come first, because the count step and the branch below both read the new
        // flag.
        this.$item.getStatistics().likedByUser = !this.$item.getStatistics().likedByUser;
        // Example: count 10, flag false, becomes flag true and count 11; invoking again gives
        // false and 10.
        this.$item.getStatistics().likeCount = this.$item.getStatistics().likedByUser ? this.$item.getStatistics().likeCount + 1 : this.$item.getStatistics().likeCount - 1;
        Bundle bundle = new Bundle();
        FeedInfo feedInfo = this.$item;
        // The Bundle payload holds the new count and flag, so notifyItemChanged gives row $pos a
        // partial rebind rather than a full one.
        bundle.putLong("likedCount", feedInfo.getStatistics().likeCount);
        bundle.putBoolean("likedByUser", feedInfo.getStatistics().likedByUser);
        this.this$0.notifyItemChanged(this.$pos, bundle);
        if (this.$item.getStatistics().likedByUser) {
            // The like branch puts "like" one argument later and passes 904 last. The cancel
            // branch puts "likecancel" in the earlier slot and passes 912, the same pairing
            // CommentFavoriteAction uses.
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.$this_with.getPageSource(), "feed", String.valueOf(this.$pos), null, "like", String.valueOf(this.$item.feedContent.id), this.$item.labelList != null ? CollectionsKt.joinToString(this.$item.labelList, ", ", "", "", -1, "...", HashTagIdMapper1.INSTANCE) : null, null, null, null, 904);
            UserSession.likeFeed(UserSession.INSTANCE, this.$item, null, null, 6);
        } else {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.$this_with.getPageSource(), "feed", String.valueOf(this.$pos), "likecancel", null, String.valueOf(this.$item.feedContent.id), this.$item.labelList != null ? CollectionsKt.joinToString(this.$item.labelList, ", ", "", "", -1, "...", HashTagIdMapper2.INSTANCE) : null, null, null, null, 912);
            UserSession.dislikeFeed(UserSession.INSTANCE, this.$item, null, null, 6);
        }
    }

    public LikeToggleAction(FeedInfo feedInfo, FeedAdapter feedAdapter, int pos, MyFeedsFragment myFeedsFragment) {
        super(0);
        this.$item = feedInfo;
        this.this$0 = feedAdapter;
        this.$pos = pos;
        this.$this_with = myFeedsFragment;
    }
}
