/*
 * Two-argument callback for a tap on a feed item's author: it sends the "head" pingback with the
 * position, feed id and joined label ids, then opens UserActivity for the item's author uid.
 */
package app.feed.actions;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.user.UserActivity;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfileOpener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FollowingFragment fragment;

    public UserProfileOpener(FollowingFragment followingFragment) {
        super(2);
        this.fragment = followingFragment;
    }

    @Override
    public Object invoke(Object feedInfo, Object num) {
        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(feedInfo1, "item");
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        FollowingFragment followingFragment = this.fragment;
        if (followingFragment == null) {
            // A null fragment raises NullPointerException before the pingback.
            throw null;
        }
        String valueOf = String.valueOf(intValue);
        String valueOf2 = String.valueOf(feedInfo1.feedContent.id);
        List<HashTagItem> list = feedInfo1.labelList;
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, "head", null, valueOf2, list == null ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HeadHashTagMapper.INSTANCE), null, null, null, 912);
        // requireContext throws if the fragment is detached; the pingback has already been sent by
        // then, so such a tap is reported but opens nothing.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The profile is chosen by authorInfo.uid, not by the feed id used in the pingback.
        UserActivity.start(requireContext, feedInfo1.authorInfo.uid);
        return Unit.INSTANCE;
    }
}
