/*
 * Two-argument callback that reports a tap on a feed item's video: it labels the pingback
 * "fulldetail" when the fragment's player is already playing this same item, and "play" otherwise.
 * It sends that pingback and returns.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * follown.feed.play／follown.feed.fulldetail 进入视频全文页
 */
public final class PlayTrackAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FollowingFragment fragment;

    public PlayTrackAction(FollowingFragment followingFragment) {
        super(2);
        this.fragment = followingFragment;
    }

    @Override
    public Object invoke(Object feedInfo, Object num) {
        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(feedInfo1, "item");
        // Both conditions are needed: a player busy with another feed, or stopped on this one,
        // yields "play"; equality uses FeedInfo's equals through Intrinsics.areEqual.
        boolean playingThisFeed = this.fragment.getPlayer().isPlaying() && Intrinsics.areEqual(this.fragment.getPlayer().currentFeed, feedInfo1);
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        FollowingFragment followingFragment = this.fragment;
        if (followingFragment == null) {
            throw null;
        }
        String valueOf = String.valueOf(intValue);
        String str = playingThisFeed ? "fulldetail" : "play";
        String valueOf2 = String.valueOf(feedInfo1.feedContent.id);
        List<HashTagItem> list = feedInfo1.labelList;
        // Here the joined labels pass through String.valueOf, so a null labelList is sent as the
        // text "null" rather than null; ids 3 and 7 give "3, 7".
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, str, null, valueOf2, String.valueOf(list != null ? kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", PlayHashTagMapper.INSTANCE) : null), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
