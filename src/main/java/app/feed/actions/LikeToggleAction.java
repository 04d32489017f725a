package app.feed.actions;

import android.os.Bundle;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.repository.user.UserSession;
import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LikeToggleAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FollowingFragment fragment;

    public LikeToggleAction(FollowingFragment followingFragment) {
        super(2);
        this.fragment = followingFragment;
    }

    @Override
    public Object invoke(Object feedInfo, Object num) {
        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(feedInfo1, "item");
        // The flag flips first, and the count then follows the new flag. For example, false with
        // 10 becomes true with 11, and true with 11 becomes false with 10.
        feedInfo1.getStatistics().likedByUser = !feedInfo1.getStatistics().likedByUser;
        feedInfo1.getStatistics().likeCount = feedInfo1.getStatistics().likedByUser ? feedInfo1.getStatistics().likeCount + 1L : feedInfo1.getStatistics().likeCount - 1L;
        // The row update carries the new values under the keys "likedCount" and "likedByUser", so
        // any change to a key must also reach whatever reads this bundle.
        Bundle bundle = new Bundle();
        bundle.putLong("likedCount", feedInfo1.getStatistics().likeCount);
        bundle.putBoolean("likedByUser", feedInfo1.getStatistics().likedByUser);
        // The local row is updated before the reports and the session call, so the UI changes even
        // if either of those throws.
        this.fragment.followingAdapter.a_4.a(intValue, 1, bundle);
        // The branch follows the state after the flip: a like reports "like" and increments the
        // session's like count, while a cancel reports "likecancel" and decrements it.
        if (feedInfo1.getStatistics().likedByUser) {
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            FollowingFragment followingFragment = this.fragment;
            // A null fragment throws NullPointerException after the flip and row update but before
            // any report.
            if (followingFragment == null) {
                throw null;
            }
            String valueOf = String.valueOf(intValue);
            String valueOf2 = String.valueOf(feedInfo1.feedContent.id);
            List<HashTagItem> list = feedInfo1.labelList;
            // Here "like" sits one argument slot later than "likecancel" does below.
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, null, "like", valueOf2, list == null ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", LikeHashTagMapper.INSTANCE), null, null, null, 904);
            UserSession.likeFeed(UserSession.INSTANCE, feedInfo1, null, null, 6);
        } else {
            PingbackReporter pingbackReporter2 = PingbackReporter.INSTANCE;
            FollowingFragment followingFragment2 = this.fragment;
            if (followingFragment2 == null) {
                throw null;
            }
            String valueOf3 = String.valueOf(intValue);
            String valueOf4 = String.valueOf(feedInfo1.feedContent.id);
            List<HashTagItem> list2 = feedInfo1.labelList;
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter2, "follown", "feed", valueOf3, "likecancel", null, valueOf4, list2 == null ? null : kotlin.collections.CollectionsKt.joinToString(list2, ", ", "", "", -1, "...", LikeCancelHashTagMapper.INSTANCE), null, null, null, 912);
            UserSession.dislikeFeed(UserSession.INSTANCE, feedInfo1, null, null, 6);
        }
        return Unit.INSTANCE;
    }
}
